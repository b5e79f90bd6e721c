/*
 * Binds one setting row layout: an icon, a title, a badge image, right-side text and arrow, a
 * SwitchCompat and a divider. inflate creates it from R.layout.setting_menu and hands the root to
 * bind. bind looks up seven ids in order and throws a NullPointerException naming the first absent
 * one. All seven are required, so a layout variant lacking any of them, say the switch, cannot be
 * bound by this class.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.elvaria.app.R;

/**
 * View binding for res/layout/setting_menu.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class SettingMenuBinding {
  private final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView titleView;

  public final ImageView badgeView;

  public final TextView settingRightText;

  public final ImageView settingRightArrow;

  /**
   * The AndroidX SwitchCompat; the view under setting_switch must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  public final SwitchCompat settingSwitch;

  /**
   * A plain View, so the divider can be any view class in the layout.
   */
  public final View dividerView;

  private SettingMenuBinding(LinearLayout rootView,
      ImageView iconView,
      TextView titleView,
      ImageView badgeView,
      TextView settingRightText,
      ImageView settingRightArrow,
      SwitchCompat settingSwitch,
      View dividerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.badgeView = badgeView;
    this.settingRightText = settingRightText;
    this.settingRightArrow = settingRightArrow;
    this.settingSwitch = settingSwitch;
    this.dividerView = dividerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params; the row is attached on the next lines, so
    // bind always receives the row root.
    View root = inflater.inflate(R.layout.setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the row's top-level view and is a LinearLayout; findViewById
   * searches that view and its descendants only.
   */
  public static SettingMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.setting_right_text;
      TextView settingRightText = rootView.findViewById(id);
      if (settingRightText == null) {
        break missingId;
      }

      id = R.id.setting_right_arrow;
      ImageView settingRightArrow = rootView.findViewById(id);
      if (settingRightArrow == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      SwitchCompat settingSwitch = rootView.findViewById(id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Any root other than a LinearLayout throws ClassCastException at this cast, after all seven
      // lookups have passed.
      return new SettingMenuBinding((LinearLayout) rootView, iconView, titleView, badgeView, settingRightText, settingRightArrow, settingSwitch, dividerView);
    }
    // Example: if icon_view and title_view exist but badge_view does not, id equals
    // R.id.badge_view and the exception names badge_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
