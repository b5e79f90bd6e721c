/*
 * ButterKnife binding for ToolbarMorePopup. For underline, highlight, redo, undo and camera it
 * assigns the image view to the popup's field, keeps the view here and attaches a debouncing click
 * listener that calls the matching handler. The reference button gets only a click listener, since
 * the popup has no field for it. Every id must be present in source or its lookup fails, and
 * unbind leaves all references set.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ToolbarMorePopup_ViewBinding implements Unbinder {
  public ToolbarMorePopup target;

  public View underlineView;

  public View highlightView;

  public View redoView;

  public View undoView;

  public View cameraView;

  public View refView;

  public ToolbarMorePopup_ViewBinding(final ToolbarMorePopup target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing id points at
    // both.
    view = Utils.findRequiredView(source, R.id.actionUnderline, "field 'actionUnderline' and method 'actionUnderline'");
    target.actionUnderline = Utils.castView(view, R.id.actionUnderline, "field 'actionUnderline'", ImageView.class);
    underlineView = view;
    // Debouncing drops repeat taps until the first has been handled, so a quick double tap flips
    // underline once instead of toggling it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUnderline();
      }
    });
    // The highlight view calls actionHighLight, the popup's highlight toggle.
    view = Utils.findRequiredView(source, R.id.actionHighlight, "field 'actionHighlight' and method 'actionHighLight'");
    target.actionHighlight = Utils.castView(view, R.id.actionHighlight, "field 'actionHighlight'", ImageView.class);
    highlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionHighLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redo, "field 'btnRedo' and method 'actionRedo'");
    target.btnRedo = Utils.castView(view, R.id.btn_redo, "field 'btnRedo'", ImageView.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'actionUndo'");
    target.btnUndo = Utils.castView(view, R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionCamera, "field 'actionCamera' and method 'actionCamera'");
    target.actionCamera = Utils.castView(view, R.id.actionCamera, "field 'actionCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCamera();
      }
    });
    // Only a method is bound for btn_ref, so this description names no field and there is no cast.
    view = Utils.findRequiredView(source, R.id.btn_ref, "method 'actionRef'");
    refView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRef();
      }
    });
  }
  @Override public void unbind() {}
}
