/*
 * A RelativeLayout that fills itself from a fixed layout resource in each of its three
 * constructors. It binds no views and adds no other behaviour.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class FooterView extends RelativeLayout {
  public FooterView(Context context) {
    super(context);
    initView();
  }

  public FooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public final void initView() {
    LayoutInflater.from(getContext()).inflate(2131558578, this);
  }
}
