/*
 * Connects an AudioView to the views in its inflated layout. Each field is filled through a
 * required lookup, and three views get click listeners that call delete2, play and delete1. The
 * clicked views are also kept in fields of the binding. Because every lookup is required, a layout
 * that lacks any of these ids makes construction throw instead of leaving a field null.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioView_ViewBinding implements Unbinder {
  public AudioView target;

  public View delete2View;

  public View playView;

  public View delete1View;

  public AudioView_ViewBinding(AudioView target, View source) {
    this.target = target;

    target.uploadPanel = Utils.findRequiredView(source, R.id.upload_panel, "field 'uploadPanel'");
    target.playPanel = Utils.findRequiredView(source, R.id.play_panel, "field 'playPanel'");
    target.uploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_load_progress, "field 'uploadProgressTextView'", TextView.class);
    target.currentTextView = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'currentTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTextView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    View view;
    // One lookup serves both the deleteBtn field and the delete2 click handler.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'deleteBtn' and method 'delete2'");
    target.deleteBtn = view;
    delete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete2();
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.audioStatusText = Utils.findRequiredViewAsType(source, R.id.tv_audio_status, "field 'audioStatusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'playOrPauseBtn' and method 'play'");
    // The play view is found once as a plain View for the listener and cast to ImageView for the
    // field, so a view of another type under this id fails here.
    target.playOrPauseBtn = Utils.castView(view, R.id.btn_play, "field 'playOrPauseBtn'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    // This button only has a click handler and no AudioView field; it shares the delete
    // confirmation with btn_delete.
    view = Utils.findRequiredView(source, R.id.btn_delete1, "method 'delete1'");
    delete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete1();
      }
    });
  }
  @Override public void unbind() {}
}
