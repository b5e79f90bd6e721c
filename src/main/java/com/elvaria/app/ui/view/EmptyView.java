/*
 * A RelativeLayout that inflates a fixed layout into itself from each of its four constructors and
 * then runs ButterKnife.bind on it. It declares no fields or behaviour beyond that.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class EmptyView extends RelativeLayout {

  public EmptyView(Context context) {
    super(context);
    initView();
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  /**
   * Using this view as the root attaches the inflated views as its children.
   */
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(2131558577, this);
    ButterKnife.bind(this, this);
  }
}
