/*
 * Binds the lock settings screen: inflate creates the activity_lock_setting tree and bind collects
 * its back button, two switches, and the finger, password and rule rows into final fields. Lookups
 * run in a fixed order, and the first absent id aborts with an exception naming it. Callers use
 * the fields directly and getRoot to obtain the LinearLayout to display.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/activity_lock_setting.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityLockSettingBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final Switch lockSwitch;

  public final LinearLayout fingerLayout;

  public final Switch fingerSwitch;

  public final LinearLayout passwordLayout;

  public final LinearLayout ruleLayout;

  public final TextView ruleText;

  /**
   * Arguments are positional and several share a type (three LinearLayouts, two Switches), so
   * swapping two of them still compiles but wires a field to the wrong view.
   */
  private ActivityLockSettingBinding(LinearLayout rootView,
      ImageView backButton,
      Switch lockSwitch,
      LinearLayout fingerLayout,
      Switch fingerSwitch,
      LinearLayout passwordLayout,
      LinearLayout ruleLayout,
      TextView ruleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.lockSwitch = lockSwitch;
    this.fingerLayout = fingerLayout;
    this.fingerSwitch = fingerSwitch;
    this.passwordLayout = passwordLayout;
    this.ruleLayout = ruleLayout;
    this.ruleText = ruleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLockSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLockSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the root is added to the parent at
    // most once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lock_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLockSettingBinding bind(View rootView) {
    int id;
    // Checks run top to bottom; if both finger_layout and rule_text are absent, only finger_layout
    // is reported because the break happens at the first miss.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lock_switch;
      // The view with id lock_switch must be an android.widget.Switch or a subclass; any other
      // type throws ClassCastException at this assignment, before the null check.
      Switch lockSwitch = rootView.findViewById(id);
      if (lockSwitch == null) {
        break missingId;
      }

      id = R.id.finger_layout;
      LinearLayout fingerLayout = rootView.findViewById(id);
      if (fingerLayout == null) {
        break missingId;
      }

      id = R.id.finger_switch;
      Switch fingerSwitch = rootView.findViewById(id);
      if (fingerSwitch == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      LinearLayout ruleLayout = rootView.findViewById(id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.rule_text;
      TextView ruleText = rootView.findViewById(id);
      if (ruleText == null) {
        break missingId;
      }

      // The argument order here has to mirror the constructor's parameter order exactly.
      return new ActivityLockSettingBinding((LinearLayout) rootView, backButton, lockSwitch, fingerLayout, fingerSwitch, passwordLayout, ruleLayout, ruleText);
    }
    // The message carries the resource name of the last id tried, for example ending in
    // ":id/password_layout" when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
