/*
 * Wraps the custom_sidebar_lab layout, exposing a back button and four SettingMenu views under a
 * LinearLayout root. inflate creates the tree, and bind looks up each id in declaration order. The
 * binding is constructed only when all five views are found; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elvaria.app.ui.view.SettingMenu;
import com.elvaria.app.R;

/**
 * View binding for res/layout/custom_sidebar_lab.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class CustomSidebarLabBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final SettingMenu wechatInputMenu;

  public final SettingMenu dailyReviewMenu;

  public final SettingMenu aiFindMenu;

  public final SettingMenu noTagMenu;

  private CustomSidebarLabBinding(LinearLayout rootView,
      ImageView backButton,
      SettingMenu wechatInputMenu,
      SettingMenu dailyReviewMenu,
      SettingMenu aiFindMenu,
      SettingMenu noTagMenu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.wechatInputMenu = wechatInputMenu;
    this.dailyReviewMenu = dailyReviewMenu;
    this.aiFindMenu = aiFindMenu;
    this.noTagMenu = noTagMenu;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomSidebarLabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomSidebarLabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_sidebar_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomSidebarLabBinding bind(View rootView) {
    int id;
    missingId: {
      // R.id.back_button is one app-wide constant that AiStyleBinding also uses. findViewById
      // searches only the given root and its descendants, so it finds the button in this tree.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.wechat_input_menu;
      // The generic findViewById casts the found view to SettingMenu at this assignment, so an id
      // that points at another view class fails here with ClassCastException.
      SettingMenu wechatInputMenu = rootView.findViewById(id);
      if (wechatInputMenu == null) {
        break missingId;
      }

      id = R.id.daily_review_menu;
      SettingMenu dailyReviewMenu = rootView.findViewById(id);
      if (dailyReviewMenu == null) {
        break missingId;
      }

      id = R.id.ai_find_menu;
      SettingMenu aiFindMenu = rootView.findViewById(id);
      if (aiFindMenu == null) {
        break missingId;
      }

      id = R.id.no_tag_menu;
      SettingMenu noTagMenu = rootView.findViewById(id);
      if (noTagMenu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because getRoot promises that type to callers.
      return new CustomSidebarLabBinding((LinearLayout) rootView, backButton, wechatInputMenu, dailyReviewMenu, aiFindMenu, noTagMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
