/*
 * Wraps the a_i_setting layout's root LinearLayout, its back button and its three SettingMenu
 * rows, so callers reach them as fields instead of repeated findViewById calls. Both inflate
 * overloads end in bind, which looks up every required view by id and builds an instance only when
 * all four are found; otherwise it throws, naming the first id that is missing.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.SettingMenu;

/**
 * View binding for res/layout/a_i_setting.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class AISettingBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final SettingMenu relatedMemoItem;

  public final SettingMenu findItem;

  public final SettingMenu voiceLabEntry;

  private AISettingBinding(LinearLayout rootView,
      ImageView backButton,
      SettingMenu relatedMemoItem,
      SettingMenu findItem,
      SettingMenu voiceLabEntry) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.relatedMemoItem = relatedMemoItem;
    this.findItem = findItem;
    this.voiceLabEntry = voiceLabEntry;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AISettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so the parent only supplies layout params. The root
   * is added to parent here only when attachToParent is true, and then parent must be non-null or
   * addView throws NullPointerException.
   */
  public static AISettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_i_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AISettingBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. For example,
    // with no find_item view the break happens at that step and the exception message ends in the
    // resource name of R.id.find_item.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.related_memo_item;
      SettingMenu relatedMemoItem = rootView.findViewById(id);
      if (relatedMemoItem == null) {
        break missingId;
      }

      id = R.id.find_item;
      SettingMenu findItem = rootView.findViewById(id);
      if (findItem == null) {
        break missingId;
      }

      id = R.id.voice_lab_entry;
      SettingMenu voiceLabEntry = rootView.findViewById(id);
      if (voiceLabEntry == null) {
        break missingId;
      }

      return new AISettingBinding((LinearLayout) rootView, backButton, relatedMemoItem, findItem, voiceLabEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
