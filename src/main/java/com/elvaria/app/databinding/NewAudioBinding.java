/*
 * Binds the audio entry layout. It is a LinearLayout holding play, duration, polish and delete
 * controls, a toggle row with a label and an icon, and a transfer ProgressBar. It also holds a
 * container with content labels, content text and copy, retry and feedback buttons. inflate builds
 * the tree and hands it to bind, which looks up all fifteen ids before a single combined null
 * check. Unlike the labeled-block bindings above, it finds every view first, and its error names
 * only the layout, not the absent id.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/new_audio.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class NewAudioBinding {
  private final LinearLayout rootView;

  public final ImageView playButton;

  public final TextView durationText;

  public final TextView polishButton;

  public final ImageView deleteButton;

  /**
   * Typed LinearLayout, not a button; any click handling on it is set by the caller.
   */
  public final LinearLayout originalToggle;

  public final TextView toggleLabel;

  public final ImageView toggleIcon;

  /**
   * bind sets neither progress nor indeterminate mode, so the ProgressBar starts with the values
   * from the layout.
   */
  public final ProgressBar transferProgress;

  public final LinearLayout originalContainer;

  public final TextView noContentLabel;

  public final TextView contentLabel;

  public final TextView contentText;

  public final TextView copyButton;

  public final TextView retryButton;

  public final TextView feedbackButton;

  private NewAudioBinding(LinearLayout rootView, ImageView playButton, TextView durationText, TextView polishButton, ImageView deleteButton, LinearLayout originalToggle, TextView toggleLabel, ImageView toggleIcon, ProgressBar transferProgress, LinearLayout originalContainer, TextView noContentLabel, TextView contentLabel, TextView contentText, TextView copyButton, TextView retryButton, TextView feedbackButton) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.durationText = durationText;
    this.polishButton = polishButton;
    this.deleteButton = deleteButton;
    this.originalToggle = originalToggle;
    this.toggleLabel = toggleLabel;
    this.toggleIcon = toggleIcon;
    this.transferProgress = transferProgress;
    this.originalContainer = originalContainer;
    this.noContentLabel = noContentLabel;
    this.contentLabel = contentLabel;
    this.contentText = contentText;
    this.copyButton = copyButton;
    this.retryButton = retryButton;
    this.feedbackButton = feedbackButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NewAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the view joins parent through addView only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.new_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewAudioBinding bind(View rootView) {
    // Every lookup runs even after one returns null. The results are checked together below, so an
    // absent early view does not stop the later findViewById calls.
    ImageView playButton = rootView.findViewById(R.id.play_button);
    TextView durationText = rootView.findViewById(R.id.duration_text);
    TextView polishButton = rootView.findViewById(R.id.polish_button);
    ImageView deleteButton = rootView.findViewById(R.id.delete_button);
    LinearLayout originalToggle = rootView.findViewById(R.id.original_toggle);
    TextView toggleLabel = rootView.findViewById(R.id.toggle_label);
    ImageView toggleIcon = rootView.findViewById(R.id.toggle_icon);
    ProgressBar transferProgress = rootView.findViewById(R.id.transfer_progress);
    LinearLayout originalContainer = rootView.findViewById(R.id.original_container);
    TextView noContentLabel = rootView.findViewById(R.id.no_content_label);
    TextView contentLabel = rootView.findViewById(R.id.content_label);
    TextView contentText = rootView.findViewById(R.id.content_text);
    TextView copyButton = rootView.findViewById(R.id.copy_button);
    TextView retryButton = rootView.findViewById(R.id.retry_button);
    TextView feedbackButton = rootView.findViewById(R.id.feedback_button);
    // All fifteen must be non-null. For example, a layout without retry_button passes fourteen
    // checks and fails on retryButton, and the exception text gives new_audio with no id.
    if (playButton == null || durationText == null || polishButton == null || deleteButton == null || originalToggle == null || toggleLabel == null || toggleIcon == null || transferProgress == null || originalContainer == null || noContentLabel == null || contentLabel == null || contentText == null || copyButton == null || retryButton == null || feedbackButton == null) {
      throw new NullPointerException("Missing required view in new_audio");
    }
    return new NewAudioBinding((LinearLayout) rootView, playButton, durationText, polishButton, deleteButton, originalToggle, toggleLabel, toggleIcon, transferProgress, originalContainer, noContentLabel, contentLabel, contentText, copyButton, retryButton, feedbackButton);
  }
}
