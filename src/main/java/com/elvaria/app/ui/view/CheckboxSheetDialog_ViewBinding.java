/*
 * Binds a CheckboxSheetDialog. It fills the three CheckBox fields and wires five clickable views
 * to btnOk, cancel, onAudioClick, onLinkClick and onImageClick: the OK and cancel buttons and the
 * audio, web link and image rows. The row listeners sit on the layout_* containers rather than on
 * the checkboxes, so a tap on a row toggles the matching box through the dialog. Each clicked view
 * is also kept in a field of the binding.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckboxSheetDialog_ViewBinding implements Unbinder {
  public CheckboxSheetDialog target;

  public View okView;

  public View cancelView;

  public View audioView;

  public View linkView;

  public View imageView;

  public CheckboxSheetDialog_ViewBinding(CheckboxSheetDialog target, View source) {
    this.target = target;

    target.withImage = Utils.findRequiredViewAsType(source, R.id.with_image, "field 'withImage'", CheckBox.class);
    target.withLink = Utils.findRequiredViewAsType(source, R.id.with_link, "field 'withLink'", CheckBox.class);
    target.withAudio = Utils.findRequiredViewAsType(source, R.id.with_audio, "field 'withAudio'", CheckBox.class);
    View view;
    // All lookups here are required, so a layout missing btn_ok or any other id makes binding
    // throw.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'btnOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The audio row calls onAudioClick, which flips the withAudio box.
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onAudioClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
    // The web link row calls onLinkClick, which flips the withLink box.
    view = Utils.findRequiredView(source, R.id.layout_web_link, "method 'onLinkClick'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick();
      }
    });
    // The image row calls onImageClick, which flips the withImage box.
    view = Utils.findRequiredView(source, R.id.layout_image, "method 'onImageClick'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }
  @Override public void unbind() {}
}
