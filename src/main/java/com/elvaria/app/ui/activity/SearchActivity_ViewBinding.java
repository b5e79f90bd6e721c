/*
 * Binds SearchActivity's views to its fields and wires the action button to close the screen. The
 * action button is looked up and cast but kept only as a local, so the activity gets no field for
 * it.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.RightAnnotationView;

import androidx.core.app.ActivityCompat;

public class SearchActivity_ViewBinding implements Unbinder {
  /** 搜索 */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'doAction'");
    // The cast checks the view type; the result is not stored on the target.
    TextView btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", TextView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Closes the activity through ActivityCompat, which runs any exit transition before
          // finishing.
          ActivityCompat.finishAfterTransition(target);
        }
      });
    // These fields must be bound before onCreate uses them for the list, the offline bar and the
    // drawer.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.offlineHintBar = Utils.findRequiredView(source, R.id.offline_hint_bar, "field 'offlineHintBar'");
    target.rightAnnotationView = Utils.findRequiredViewAsType(source, R.id.right_annotation, "field 'rightAnnotationView'", RightAnnotationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
  }

  /**
   * Unbinding does nothing; fields and the listener remain set.
   */
  @Override
  public void unbind() {
  }
}
