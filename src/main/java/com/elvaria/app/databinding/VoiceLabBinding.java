/*
 * Holds typed references to the thirteen id-bearing views of the voice_lab layout: the back
 * button, the upgrade text, the AI switch with its row, the text and voice input rows with their
 * check boxes, and several limit and tip texts. Callers reach it through inflate, which builds the
 * layout and passes the root to bind, or through bind on an existing view. bind looks up every
 * view before checking any of them, so the returned binding either holds all thirteen or is not
 * created.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/voice_lab.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class VoiceLabBinding {
  /**
   * The root is kept private and reached through getRoot. The other fields are public and final,
   * so each binding points at one fixed set of views for its lifetime.
   */
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView upgradeProTv;

  public final Switch aiSwitch;

  public final LinearLayout aiLayout;

  public final LinearLayout textInputLayout;

  public final CheckBox textInputCheck;

  public final LinearLayout voiceInputLayout;

  public final TextView voiceInputItem;

  public final CheckBox voiceInputCheck;

  public final TextView voiceLimitTv;

  public final TextView aiLimitTv;

  public final TextView resetTipTv;

  public final TextView addWidgetView;

  private VoiceLabBinding(LinearLayout rootView, ImageView backButton, TextView upgradeProTv, Switch aiSwitch,
      LinearLayout aiLayout, LinearLayout textInputLayout, CheckBox textInputCheck, LinearLayout voiceInputLayout,
      TextView voiceInputItem, CheckBox voiceInputCheck, TextView voiceLimitTv, TextView aiLimitTv,
      TextView resetTipTv, TextView addWidgetView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.upgradeProTv = upgradeProTv;
    this.aiSwitch = aiSwitch;
    this.aiLayout = aiLayout;
    this.textInputLayout = textInputLayout;
    this.textInputCheck = textInputCheck;
    this.voiceInputLayout = voiceInputLayout;
    this.voiceInputItem = voiceInputItem;
    this.voiceInputCheck = voiceInputCheck;
    this.voiceLimitTv = voiceLimitTv;
    this.aiLimitTv = aiLimitTv;
    this.resetTipTv = resetTipTv;
    this.addWidgetView = addWidgetView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container; the
   * caller must place it.
   */
  public static VoiceLabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes false for attaching even when a parent is given, and addView runs afterwards
   * only if asked. The parent's layout params still apply to the root either way.
   */
  public static VoiceLabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceLabBinding bind(View rootView) {
    ImageView backButton = rootView.findViewById(R.id.back_button);
    TextView upgradeProTv = rootView.findViewById(R.id.upgrade_pro_tv);
    Switch aiSwitch = rootView.findViewById(R.id.ai_switch);
    LinearLayout aiLayout = rootView.findViewById(R.id.ai_layout);
    LinearLayout textInputLayout = rootView.findViewById(R.id.text_input_layout);
    CheckBox textInputCheck = rootView.findViewById(R.id.text_input_check);
    LinearLayout voiceInputLayout = rootView.findViewById(R.id.voice_input_layout);
    TextView voiceInputItem = rootView.findViewById(R.id.voice_input_item);
    CheckBox voiceInputCheck = rootView.findViewById(R.id.voice_input_check);
    TextView voiceLimitTv = rootView.findViewById(R.id.voice_limit_tv);
    TextView aiLimitTv = rootView.findViewById(R.id.ai_limit_tv);
    TextView resetTipTv = rootView.findViewById(R.id.reset_tip_tv);
    TextView addWidgetView = rootView.findViewById(R.id.add_widget_view);
    // Any single missing view makes the whole bind fail with one generic message, without naming
    // the id. A layout variant lacking, for example, add_widget_view cannot be bound at all.
    if (backButton == null || upgradeProTv == null || aiSwitch == null || aiLayout == null || textInputLayout == null
        || textInputCheck == null || voiceInputLayout == null || voiceInputItem == null || voiceInputCheck == null
        || voiceLimitTv == null || aiLimitTv == null || resetTipTv == null || addWidgetView == null) {
      throw new NullPointerException("Missing required view in voice_lab");
    }
    // The cast requires the root of voice_lab to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new VoiceLabBinding((LinearLayout) rootView, backButton, upgradeProTv, aiSwitch, aiLayout, textInputLayout,
        textInputCheck, voiceInputLayout, voiceInputItem, voiceInputCheck, voiceLimitTv, aiLimitTv, resetTipTv,
        addWidgetView);
  }
}
