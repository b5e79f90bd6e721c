/*
 * Connects TextSizeSettingActivity's layout to it: the three check-mark images are assigned to its
 * fields, and five buttons are routed through debouncing click listeners to complete,
 * onNormalClick, onDarkClick, onBigClick and back. Binding fails if a required view is missing or
 * has the wrong type.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TextSizeSettingActivity_ViewBinding implements Unbinder {
  public TextSizeSettingActivity_ViewBinding(final TextSizeSettingActivity target, View source) {
    target.checkNormal = Utils.findRequiredViewAsType(source, R.id.check_normal, "field 'checkNormal'", ImageView.class);
    target.checkMedium = Utils.findRequiredViewAsType(source, R.id.check_medium, "field 'checkMedium'", ImageView.class);
    target.checkBig = Utils.findRequiredViewAsType(source, R.id.check_big, "field 'checkBig'", ImageView.class);
    View view;
    // Only complete writes the setting; the three size buttons just move the check mark, and back
    // leaves without saving.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_normal, "method 'onNormalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalClick(p0);
      }
    });
    // btn_dark drives onDarkClick, which selects the middle size.
    view = Utils.findRequiredView(source, R.id.btn_dark, "method 'onDarkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDarkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_big, "method 'onBigClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBigClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }
  /**
   * Nothing is released here; the click listeners stay on the views.
   */
  @Override public void unbind() {}
}
