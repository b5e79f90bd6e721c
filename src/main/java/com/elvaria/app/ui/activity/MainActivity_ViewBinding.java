/*
 * Binds MainActivity's views to its fields and attaches debounced click handlers that act directly
 * on the target activity's state. Each view is looked up under the given source root and assigned
 * to a field on the target. Four handlers follow: search, more, toolbar and menu. The handlers
 * share state through the target: lastSearchTag and the drawer adapter feed the more popup,
 * lastActionTime carries tap timing between toolbar clicks, and mainFragment is used by both the
 * toolbar and menu handlers.
 */
package com.elvaria.app.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.adapter.DrawerTagAdapter;
import com.elvaria.app.ui.fragment.MainFragment;
import com.elvaria.app.ui.view.GestureView;
import com.elvaria.app.ui.view.MainDrawerView;
import com.elvaria.app.ui.view.RightAnnotationView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.elvaria.app.util.KeyboardUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.memo.TagManager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife's findRequiredView calls throw when an id is missing from source, so the layout
     * needs every id looked up here. The string argument only names the binding in that error
     * message.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mainDrawerView = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mainDrawerView'", MainDrawerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", GestureView.class);
        // The view is fetched once, then both cast into the btnSearch field and given the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearchClcik'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The scene transition pairs btnSearch with the name "icon_search". The opened
                // screen's matching view needs the same transition name for the animation to
                // connect.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(target, target.btnSearch,
                        "icon_search");
                ViewCompat.setTransitionName(target.btnSearch, "icon_search");
                ContextCompat.startActivity(target, new Intent(target, SearchActivity.class), options.toBundle());
                // Logs a different event key depending on whether User.getCurrent() returns a
                // user.
                Log.d("TrackUtil", User.getCurrent() != null ? "main.search_click" : "main_offline.search_click");
            }
        });
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.elvariaTitleLogo = Utils.findRequiredViewAsType(source, R.id.elvaria_title_logo, "field 'elvariaTitleLogo'", ImageView.class);
        target.tagPre = Utils.findRequiredViewAsType(source, R.id.tag_pre, "field 'tagPre'", TextView.class);
        target.tagTarget = Utils.findRequiredViewAsType(source, R.id.tag_target, "field 'tagTarget'", TextView.class);
        target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'moreClick'");
        target.more = Utils.castView(view2, R.id.more, "field 'more'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Finds the adapter position of lastSearchTag among the drawer's pinned rows
                // first, then its unpinned rows.
                DrawerTagAdapter adapter = target.mainDrawerView.getAdapter();
                String currentTag = target.lastSearchTag;
                // Adapter position of the current tag, or -1 if it is not listed
                int position = -1;
                for (int i = 0; i < adapter.pinnedWrappers.size(); i++) {
                    // equals is called on the wrapper's searchName, so a null currentTag simply
                    // never matches.
                    if (adapter.pinnedWrappers.get(i).searchName.equals(currentTag)) {
                        // Pinned rows start at adapter position 2, so pinned index i maps to i +
                        // 2; the first pinned tag is position 2.
                        position = i + 2;
                        break;
                    }
                }
                if (position == -1) {
                    for (int i = 0; i < adapter.wrappers.size(); i++) {
                        if (adapter.wrappers.get(i).searchName.equals(currentTag)) {
                            int pinnedCount = adapter.pinnedWrappers.size();
                            // Unpinned rows follow the pinned ones, with one extra slot when any
                            // are pinned. With 3 pinned tags, unpinned index 0 maps to 0 + 3 + 3 =
                            // 6; with none pinned, it maps to 0 + 0 + 2 = 2.
                            position = i + pinnedCount + (pinnedCount > 0 ? 3 : 2);
                            break;
                        }
                    }
                }
                // position stays -1 when the tag appears in neither list.
                TagManager.showMorePopup(target, target.more, target.mainDrawerView.getAdapter(),
                        target.lastSearchTag, position);
            }
        });
        target.rightAnnotationView = Utils.findRequiredViewAsType(source, R.id.right_annotation_view, "field 'rightAnnotationView'", RightAnnotationView.class);
        target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
        View view3 = Utils.findRequiredView(source, R.id.toolbar, "method 'onTopBarClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Log.e("####", "diff:" + (System.currentTimeMillis() - target.lastActionTime));
                long clickTime;
                // A second tap within 300 ms counts as a double tap
                if (System.currentTimeMillis() - target.lastActionTime < 300L) {
                    MainFragment fragment = target.mainFragment;
                    if (fragment != null) {
                        // On a double tap, the fragment refreshes if its first item is already
                        // fully visible; otherwise the list scrolls back to position 0.
                        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            fragment.onRefresh();
                        } else {
                            fragment.list.scrollToPosition(0);
                        }
                    }
                    // Resetting to -1 makes the next tap count as a fresh first tap, because its
                    // difference from -1 is far above 300 ms. A triple tap therefore triggers the
                    // double-tap action only once.
                    clickTime = -1L;
                } else {
                    // A first tap records its time for the next tap to compare against.
                    clickTime = System.currentTimeMillis();
                }
                target.lastActionTime = clickTime;
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.menu, "method 'onMenuClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 3 is Gravity.LEFT, so the drawer opens from the left edge.
                target.drawerLayout.openDrawer(3);
                Log.d("TrackUtil", User.getCurrent() != null ? "main.menu_click" : "main_offline.menu_click");
                // Hides the keyboard and drops focus from the main fragment's input before the
                // drawer is shown.
                KeyboardUtils.hideKeyboard(target);
                target.mainFragment.inputCard.editText.clearFocus();
            }
        });
    }
    @Override public void unbind() {}
}
