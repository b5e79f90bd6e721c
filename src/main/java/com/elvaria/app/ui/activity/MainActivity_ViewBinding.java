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

import d.h.e.a;
import d.h.l.s;
import d.u.t;

import f.b.b;
import f.b.c_2;

import app.memo.TagManager;

/**
 * Binds MainActivity's views from the inflated layout and wires four click handlers. Each handler
 * reads the activity's fields at tap time, not at bind time.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.drawerLayout = c_2.b(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mainDrawerView = c_2.b(source, R.id.drawer, "field 'mainDrawerView'", MainDrawerView.class);
        target.root = c_2.b(source, R.id.root, "field 'root'", GestureView.class);
        View view = c_2.a(source, R.id.btn_search, "field 'btnSearch' and method 'onSearchClcik'");
        target.btnSearch = c_2.a(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                MainActivity activity = target;
                // The search icon is the shared element, under the name "icon_search", which the
                // next line also passes with the icon.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, activity.btnSearch,
                        "icon_search");
                s.a(activity.btnSearch, "icon_search");
                a.a(activity, new Intent(activity, SearchActivity.class), options.toBundle());
                // The tracked event name depends only on whether a user is signed in.
                Log.d("TrackUtil", User.getCurrent() != null ? "main.search_click" : "main_offline.search_click");
            }
        });
        target.mask = c_2.a(source, R.id.mask, "field 'mask'");
        target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
        target.elvariaTitleLogo = c_2.b(source, R.id.elvaria_title_logo, "field 'elvariaTitleLogo'", ImageView.class);
        target.tagPre = c_2.b(source, R.id.tag_pre, "field 'tagPre'", TextView.class);
        target.tagTarget = c_2.b(source, R.id.tag_target, "field 'tagTarget'", TextView.class);
        target.pro = c_2.b(source, R.id.pro, "field 'pro'", TextView.class);
        View view2 = c_2.a(source, R.id.more, "field 'more' and method 'moreClick'");
        target.more = c_2.a(view2, R.id.more, "field 'more'", ImageView.class);
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                MainActivity activity = target;
                DrawerTagAdapter adapter = activity.mainDrawerView.getAdapter();
                // A null currentTag matches no tag, so position stays -1.
                String currentTag = activity.currentTag;
                // Adapter position of the current tag, or -1 if it is not listed
                int position = -1;
                // Pinned tags are searched first, so a name present in both lists resolves to its
                // pinned position. Pinned tag i maps to i + 2.
                for (int i = 0; i < adapter.pinnedTags.size(); i++) {
                    if (adapter.pinnedTags.get(i).searchName.equals(currentTag)) {
                        position = i + 2;
                        break;
                    }
                }
                if (position == -1) {
                    for (int i = 0; i < adapter.tags.size(); i++) {
                        if (adapter.tags.get(i).searchName.equals(currentTag)) {
                            int pinnedCount = adapter.pinnedTags.size();
                            // Ordinary tags add a larger offset when pinned tags exist. With 3
                            // pinned tags, tag 0 is at 0 + 3 + 3 = 6; with none, tag 0 is at 0 + 0
                            // + 2 = 2.
                            position = i + pinnedCount + (pinnedCount > 0 ? 3 : 2);
                            break;
                        }
                    }
                }
                // Position may still be -1 here and is passed through unchanged.
                TagManager.showMorePopup(activity, activity.more, activity.mainDrawerView.getAdapter(),
                        activity.currentTag, position);
            }
        });
        target.rightAnnotationView = c_2.b(source, R.id.right_annotation_view, "field 'rightAnnotationView'", RightAnnotationView.class);
        target.redDot = c_2.a(source, R.id.red_dot, "field 'redDot'");
        View view3 = c_2.a(source, R.id.toolbar, "method 'onTopBarClick'");
        view3.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                MainActivity activity = target;
                Log.e("####", "diff:" + (System.currentTimeMillis() - activity.lastTopBarClickTime));
                long clickTime;
                // A second tap within 300 ms counts as a double tap
                if (System.currentTimeMillis() - activity.lastTopBarClickTime < 300L) {
                    MainFragment fragment = activity.mainFragment;
                    // A double tap with no fragment does nothing beyond resetting the timer.
                    if (fragment != null) {
                        if (fragment.layoutManager.t() == 0) {
                            fragment.refresh();
                        } else {
                            fragment.list.c(0);
                        }
                    }
                    // Resetting to -1 makes the next tap start a new pair, so three quick taps
                    // count as one double tap, not two.
                    clickTime = -1L;
                } else {
                    clickTime = System.currentTimeMillis();
                }
                activity.lastTopBarClickTime = clickTime;
            }
        });
        View view4 = c_2.a(source, R.id.menu, "method 'onMenuClick'");
        view4.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                MainActivity activity = target;
                activity.drawerLayout.d(3);
                Log.d("TrackUtil", User.getCurrent() != null ? "main.menu_click" : "main_offline.menu_click");
                t.a(activity);
                activity.mainFragment.inputCard.editText.clearFocus();
            }
        });
    }
}
