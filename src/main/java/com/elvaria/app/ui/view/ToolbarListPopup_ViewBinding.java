/*
 * ButterKnife binding for ToolbarListPopup that looks up each of the four buttons, assigns it to
 * the popup's field, keeps it in a matching field here and attaches a debouncing click listener
 * that calls the popup's handler. Binding runs Ul, Ol, Indent, Unindent, and the unindent view
 * calls actionHighLight. unbind does not clear any of these references.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ToolbarListPopup_ViewBinding implements Unbinder {
  public ToolbarListPopup target;

  public View ulView;

  public View olView;

  public View indentView;

  public View unindentView;

  public ToolbarListPopup_ViewBinding(final ToolbarListPopup target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description text if the id is absent from source, so the layout
    // must contain all four buttons.
    view = Utils.findRequiredView(source, R.id.actionUl, "field 'actionUl' and method 'actionUl'");
    target.actionUl = Utils.castView(view, R.id.actionUl, "field 'actionUl'", ImageView.class);
    ulView = view;
    // DebouncingOnClickListener drops rapid repeat taps until the first has been handled, so a
    // quick double tap toggles Ul once rather than back to where it started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUl();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionOl, "field 'actionOl' and method 'actionOl'");
    target.actionOl = Utils.castView(view, R.id.actionOl, "field 'actionOl'", ImageView.class);
    olView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOl();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionIndent, "field 'actionIndent' and method 'actionIndent'");
    target.actionIndent = Utils.castView(view, R.id.actionIndent, "field 'actionIndent'", ImageView.class);
    indentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionIndent();
      }
    });
    // The unindent button is wired to actionHighLight, which is the popup's handler for
    // actionUnindent.
    view = Utils.findRequiredView(source, R.id.actionUnindent, "field 'actionUnindent' and method 'actionHighLight'");
    target.actionUnindent = Utils.castView(view, R.id.actionUnindent, "field 'actionUnindent'", ImageView.class);
    unindentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionHighLight();
      }
    });
  }
  @Override public void unbind() {}
}
