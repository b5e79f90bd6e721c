/*
 * Holds typed references to the three views of the voice_input layout: a note text, the mic image
 * and the input panel. inflate builds the layout and hands its root to bind, which looks each view
 * up by id. A returned binding never holds a null view.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.NewInputActionPanel;

/**
 * View binding for res/layout/voice_input.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class VoiceInputBinding {
  private final LinearLayout rootView;

  public final TextView bleNoteLayout;

  public final ImageView micButton;

  public final NewInputActionPanel inputPanel;

  private VoiceInputBinding(LinearLayout rootView, TextView bleNoteLayout, ImageView micButton,
      NewInputActionPanel inputPanel) {
    this.rootView = rootView;
    this.bleNoteLayout = bleNoteLayout;
    this.micButton = micButton;
    this.inputPanel = inputPanel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VoiceInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand. The parent
   * still supplies layout params, but only attachToParent decides whether the root joins it.
   */
  public static VoiceInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceInputBinding bind(View rootView) {
    TextView bleNoteLayout = rootView.findViewById(R.id.ble_note_layout);
    ImageView micButton = rootView.findViewById(R.id.mic_button);
    NewInputActionPanel inputPanel = rootView.findViewById(R.id.input_panel);
    // All three views are required. One message covers every case, so it does not say which id was
    // missing. The cast below throws ClassCastException if the root is not a LinearLayout.
    if (bleNoteLayout == null || micButton == null || inputPanel == null) {
      throw new NullPointerException("Missing required view in voice_input");
    }
    return new VoiceInputBinding((LinearLayout) rootView, bleNoteLayout, micButton, inputPanel);
  }
}
