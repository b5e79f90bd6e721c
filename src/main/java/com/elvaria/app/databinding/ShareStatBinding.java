/*
 * Binds the statistics share screen: a back image, a FrameLayout capture area, year and month
 * share views, a card container and a ShareBarView. inflate creates it from R.layout.share_stat
 * and passes the root to bind. bind checks six ids in order and throws a NullPointerException
 * naming the first missing one. Both the year and the month views must be present at once for
 * binding to succeed.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elvaria.app.ui.view.ShareBarView;
import com.elvaria.app.ui.view.stat.MonthStatShareView;
import com.elvaria.app.ui.view.stat.YearStatShareView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/share_stat.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ShareStatBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final FrameLayout captureView;

  /**
   * The year and month fields have distinct project view classes; each assignment in bind casts to
   * its class, so swapping the two ids in the layout would throw ClassCastException.
   */
  public final YearStatShareView yearCard;

  public final MonthStatShareView monthCard;

  public final LinearLayout cardLayout;

  public final ShareBarView shareBar;

  private ShareStatBinding(LinearLayout rootView,
      ImageView backButton,
      FrameLayout captureView,
      YearStatShareView yearCard,
      MonthStatShareView monthCard,
      LinearLayout cardLayout,
      ShareBarView shareBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.captureView = captureView;
    this.yearCard = yearCard;
    this.monthCard = monthCard;
    this.cardLayout = cardLayout;
    this.shareBar = shareBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShareStatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareStatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the screen root; attaching, when asked, happens by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.share_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareStatBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.capture_view;
      FrameLayout captureView = rootView.findViewById(id);
      if (captureView == null) {
        break missingId;
      }

      id = R.id.year_card;
      YearStatShareView yearCard = rootView.findViewById(id);
      if (yearCard == null) {
        break missingId;
      }

      id = R.id.month_card;
      MonthStatShareView monthCard = rootView.findViewById(id);
      if (monthCard == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      // R.id.share_bar is the same id constant the share layout binding uses; the lookups stay
      // apart because findViewById searches only under the rootView given here.
      id = R.id.share_bar;
      ShareBarView shareBar = rootView.findViewById(id);
      if (shareBar == null) {
        break missingId;
      }

      return new ShareStatBinding((LinearLayout) rootView, backButton, captureView, yearCard, monthCard, cardLayout, shareBar);
    }
    // Example: if back_button, capture_view and year_card exist but month_card does not, id equals
    // R.id.month_card and the exception names month_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
