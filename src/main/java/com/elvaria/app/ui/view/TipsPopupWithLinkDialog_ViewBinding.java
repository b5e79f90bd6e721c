/*
 * ButterKnife binding for TipsPopupWithLinkDialog that assigns the description and link text views
 * and routes clicks on the link through a debouncing listener to link(). The link view is also
 * kept in linkView, and unbind leaves every reference in place.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TipsPopupWithLinkDialog_ViewBinding implements Unbinder {
  public TipsPopupWithLinkDialog target;

  public View linkView;

  public TipsPopupWithLinkDialog_ViewBinding(final TipsPopupWithLinkDialog target, View source) {
    this.target = target;

    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the id must exist and be a
    // TextView or binding fails.
    view = Utils.findRequiredView(source, R.id.linkTextView, "field 'linkTextView' and method 'link'");
    target.linkTextView = Utils.castView(view, R.id.linkTextView, "field 'linkTextView'", TextView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.link();
      }
    });
  }
  @Override public void unbind() {}
}
