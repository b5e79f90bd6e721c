/*
 * Binds the lab screen, a LinearLayout with a back ImageView, a logo ImageView and two TextView
 * items. inflate builds the tree and passes it to bind, which checks the four ids in order and
 * throws, naming the first one absent. Each public field is therefore non-null in any binding
 * returned.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/new_lab.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class NewLabBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final ImageView logoIv;

  /**
   * Both items are plain TextViews; bind attaches no listeners to them or to backButton.
   */
  public final TextView customSidebarItem;

  public final TextView shareLogItem;

  private NewLabBinding(LinearLayout rootView,
      ImageView backButton,
      ImageView logoIv,
      TextView customSidebarItem,
      TextView shareLogItem) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logoIv = logoIv;
    this.customSidebarItem = customSidebarItem;
    this.shareLogItem = shareLogItem;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NewLabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewLabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but does not attach; attachToParent decides
    // whether addView follows, and then parent must not be null.
    View root = inflater.inflate(R.layout.new_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewLabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.custom_sidebar_item;
      TextView customSidebarItem = rootView.findViewById(id);
      if (customSidebarItem == null) {
        break missingId;
      }

      id = R.id.share_log_item;
      TextView shareLogItem = rootView.findViewById(id);
      if (shareLogItem == null) {
        break missingId;
      }

      return new NewLabBinding((LinearLayout) rootView, backButton, logoIv, customSidebarItem, shareLogItem);
    }
    // Reached only through a break, with id holding the failed lookup. For example, id is
    // R.id.logo_iv when the layout has back_button but no logo_iv, and the message is the fixed
    // prefix followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
