/*
 * Binds an action panel layout: a LinearLayout with a date line, a tip text, an AudioWaveformView,
 * elapsed and maximum time texts, cancel and finish ImageViews and a loading ProgressBar. inflate
 * builds it, and bind looks up all eight ids before one combined null check, throwing with the
 * layout name when any is absent.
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
import com.elvaria.app.ui.view.audio.AudioWaveformView;

/**
 * View binding for res/layout/new_input_action_panel.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class NewInputActionPanelBinding {
  private final LinearLayout rootView;

  public final TextView date;

  public final TextView proTip;

  /**
   * Typed as the app's AudioWaveformView, so the view under wave_view must be that class or a
   * subclass, or the implicit cast in bind throws ClassCastException.
   */
  public final AudioWaveformView waveView;

  public final TextView recordTime;

  public final TextView maxDuration;

  public final ImageView cancelButton;

  public final ImageView finishButton;

  /**
   * In InsightShareBinding, loading_view is a plain View; here the same id name is typed
   * ProgressBar, so each layout must declare the matching class.
   */
  public final ProgressBar loadingView;

  private NewInputActionPanelBinding(LinearLayout rootView, TextView date, TextView proTip,
      AudioWaveformView waveView, TextView recordTime, TextView maxDuration, ImageView cancelButton,
      ImageView finishButton, ProgressBar loadingView) {
    this.rootView = rootView;
    this.date = date;
    this.proTip = proTip;
    this.waveView = waveView;
    this.recordTime = recordTime;
    this.maxDuration = maxDuration;
    this.cancelButton = cancelButton;
    this.finishButton = finishButton;
    this.loadingView = loadingView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NewInputActionPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewInputActionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_input_action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewInputActionPanelBinding bind(View rootView) {
    TextView date = rootView.findViewById(R.id.date);
    TextView proTip = rootView.findViewById(R.id.pro_tip);
    AudioWaveformView waveView = rootView.findViewById(R.id.wave_view);
    TextView recordTime = rootView.findViewById(R.id.record_time);
    TextView maxDuration = rootView.findViewById(R.id.max_duration);
    ImageView cancelButton = rootView.findViewById(R.id.cancel_button);
    ImageView finishButton = rootView.findViewById(R.id.finish_button);
    ProgressBar loadingView = rootView.findViewById(R.id.loading_view);
    // The check runs once, after every lookup. If, say, max_duration is absent, the remaining
    // three lookups still run, and the message names new_input_action_panel but not max_duration.
    if (date == null || proTip == null || waveView == null || recordTime == null || maxDuration == null
        || cancelButton == null || finishButton == null || loadingView == null) {
      throw new NullPointerException("Missing required view in new_input_action_panel");
    }
    return new NewInputActionPanelBinding((LinearLayout) rootView, date, proTip, waveView, recordTime,
        maxDuration, cancelButton, finishButton, loadingView);
  }
}
