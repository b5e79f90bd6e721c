/*
 * Binds the card-only views (the delegate toolbar, input mask and undo row) after the base binder
 * has bound the shared ones. It then sets the image, list, tag, bold and deploy listeners again. A
 * View keeps one click listener, so these replace the base ones, and because the calls are virtual
 * both reach the card's overrides. The undo and redo listeners from the base binder stay in place.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class InputCardView_ViewBinding extends InputBoxBase_ViewBinding {
  public InputCardView_ViewBinding(final InputCardView target, View source) {
    super(target, source);

    View view;
    // toolbar_delegate ends up in both toolBar and the base toolbarDelegate field.
    target.toolBar = Utils.findRequiredView(source, R.id.toolbar_delegate, "field 'toolBar'");
    target.inputMask = Utils.findRequiredView(source, R.id.input_mask, "field 'inputMask'");
    target.undoContainer = Utils.findRequiredView(source, R.id.ll_undo_container, "field 'undoContainer'");
    view = Utils.findRequiredView(source, com.elvaria.app.R.id.action_image, "method 'addImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_li, "method 'addList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addList();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_tag, "method 'addTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bold, "method 'addBold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_deploy, "method 'deploy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deploy();
      }
    });
  }
}
