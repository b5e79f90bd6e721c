/*
 * Supplies a RelativeLayout for the d_2 interface in which every callback does nothing and each
 * value-returning method gives a fixed answer. It draws nothing of its own beyond what its
 * children or layout attributes provide.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kd.d_2;
import kd.e_2;
import kd.f_2;

import ld.b_2;

public class MainRefreshHeader extends RelativeLayout implements d_2 {
  /**
   * The usual three View constructors, so the header can be created in code or inflated from XML.
   */
  public MainRefreshHeader(@NonNull Context context) {
    super(context);
  }

  public MainRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MainRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @NonNull
  @Override
  public View getView() {
    // Returns itself, so whatever receives this header hosts this layout directly.
    return this;
  }

  @NonNull
  @Override
  public b_2 getSpinnerStyle() {
    return b_2.d;
  }

  @Override
  public void setPrimaryColors(@ColorInt int... colors) {

  }

  @Override
  public void a(@NonNull f_2 layout, int headerHeight, int extendHeight) {

  }

  @Override
  public void g(@NonNull f_2 layout, int headerHeight, int extendHeight) {

  }

  @Override
  public void i(@NonNull f_2 layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

  }

  @Override
  public void k(@NonNull e_2 kernel, int height, int maxDragHeight) {

  }

  @Override
  public int c(@NonNull f_2 layout, boolean success) {
    // Returns 0 whether success is true or false.
    return 0;
  }

  @Override
  public void e(float percent, int offset, int height) {

  }

  @Override
  public void j(boolean success, float percent, int offset, int headerHeight, int extendHeight) {

  }

  @Override
  public boolean f() {
    // Returns false every time.
    return false;
  }
}
