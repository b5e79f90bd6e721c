/*
 * Looks up the box's toolbar and buttons by id, stores them in the target's fields and wires each
 * button's tap to its handler. It runs through InputCardView_ViewBinding's super call when the
 * card binds itself, and each lookup fails if the id is missing from the inflated layout. Undo and
 * redo call the editor directly, so target.editor must be set before those buttons are tapped.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

import org.wordpress.aztec.toolbar.AztecToolbar;

public class InputBoxBase_ViewBinding implements Unbinder {
  public InputBoxBase_ViewBinding(final InputBoxBase target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AztecToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_bold, "field 'btnBold' and method 'addBold'");
    target.btnBold = Utils.castView(view, R.id.action_bold, "field 'btnBold'", ImageView.class);
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
    // finished being dispatched on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_li, "field 'btnLi' and method 'addList'");
    target.btnLi = Utils.castView(view, R.id.action_li, "field 'btnLi'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addList();
      }
    });
    target.toolbarDelegate = Utils.findRequiredView(source, R.id.toolbar_delegate, "field 'toolbarDelegate'");
    view = Utils.findRequiredView(source, R.id.action_deploy, "field 'btnDeploy' and method 'deploy'");
    target.btnDeploy = Utils.castView(view, R.id.action_deploy, "field 'btnDeploy'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deploy();
      }
    });
    // The description names an undo method, but the listener calls the visual editor's undo
    // directly; redo below works the same way.
    view = Utils.findRequiredView(source, R.id.action_undo, "field 'btnUndo' and method 'undo'");
    target.btnUndo = Utils.castView(view, R.id.action_undo, "field 'btnUndo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editor.getVisualEditor().undo();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_redo, "field 'btnRedo' and method 'redo'");
    target.btnRedo = Utils.castView(view, R.id.action_redo, "field 'btnRedo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editor.getVisualEditor().redo();
      }
    });
    // The image and tag buttons get listeners only, with no field stored.
    view = Utils.findRequiredView(source, com.elvaria.app.R.id.action_image, "method 'addImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_tag, "method 'addTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
