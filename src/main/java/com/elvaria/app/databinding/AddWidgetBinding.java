/*
 * Binds the widget picker screen from the add_widget layout. inflate creates the tree and can
 * attach it; bind looks up every required view, then checks them all at once and fails with a
 * single message if any is absent. The included title bar is wrapped in its own
 * LayoutTitleBarBinding and exposed as toolbar, while the buttons and three preview images are
 * exposed as plain views.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/add_widget.xml, as the Android Gradle plugin generates it: one field per view with an id
 * (the included title bar as its own binding).
 */
public final class AddWidgetBinding {
  private final ScrollView rootView;

  /**
   * Unlike the other fields, toolbar is a nested binding built by LayoutTitleBarBinding.bind from
   * the view with id toolbar, not the view itself.
   */
  public final LayoutTitleBarBinding toolbar;

  public final TextView helpButton;

  public final TextView quickAddButton;

  public final TextView quickVoiceButton;

  public final TextView dayBigButton;

  public final TextView daySmallButton;

  public final TextView monthGridButton;

  public final TextView weekGridButton;

  public final TextView topBigButton;

  public final TextView topSmallButton;

  public final ImageView firstPreview;

  public final ImageView secondPreview;

  public final ImageView thirdPreview;

  /**
   * All parameters are positional and nine are TextViews, so the argument order in bind must match
   * this list exactly.
   */
  private AddWidgetBinding(ScrollView rootView, LayoutTitleBarBinding toolbar, TextView helpButton, TextView quickAddButton, TextView quickVoiceButton, TextView dayBigButton, TextView daySmallButton, TextView monthGridButton, TextView weekGridButton, TextView topBigButton, TextView topSmallButton, ImageView firstPreview, ImageView secondPreview, ImageView thirdPreview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.helpButton = helpButton;
    this.quickAddButton = quickAddButton;
    this.quickVoiceButton = quickVoiceButton;
    this.dayBigButton = dayBigButton;
    this.daySmallButton = daySmallButton;
    this.monthGridButton = monthGridButton;
    this.weekGridButton = weekGridButton;
    this.topBigButton = topBigButton;
    this.topSmallButton = topSmallButton;
    this.firstPreview = firstPreview;
    this.secondPreview = secondPreview;
    this.thirdPreview = thirdPreview;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static AddWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added at most once, by the
    // explicit addView, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup runs before any check, so all lookups execute even if the first one fails.
   */
  public static AddWidgetBinding bind(View rootView) {
    // toolbar is kept as a plain View because it is only handed to LayoutTitleBarBinding.bind
    // below, which builds the nested binding from it.
    View toolbar = rootView.findViewById(R.id.toolbar);
    TextView helpButton = rootView.findViewById(R.id.help_button);
    TextView quickAddButton = rootView.findViewById(R.id.quick_add_button);
    TextView quickVoiceButton = rootView.findViewById(R.id.quick_voice_button);
    TextView dayBigButton = rootView.findViewById(R.id.day_big_button);
    TextView daySmallButton = rootView.findViewById(R.id.day_small_button);
    TextView monthGridButton = rootView.findViewById(R.id.month_grid_button);
    TextView weekGridButton = rootView.findViewById(R.id.week_grid_button);
    TextView topBigButton = rootView.findViewById(R.id.top_big_button);
    TextView topSmallButton = rootView.findViewById(R.id.top_small_button);
    ImageView firstPreview = rootView.findViewById(R.id.first_preview);
    ImageView secondPreview = rootView.findViewById(R.id.second_preview);
    ImageView thirdPreview = rootView.findViewById(R.id.third_preview);
    // The single combined check cannot tell which id was missing, so the message names only the
    // layout; to find the culprit, inspect each local in turn.
    if (toolbar == null || helpButton == null || quickAddButton == null || quickVoiceButton == null || dayBigButton == null || daySmallButton == null || monthGridButton == null || weekGridButton == null || topBigButton == null || topSmallButton == null || firstPreview == null || secondPreview == null || thirdPreview == null) {
      throw new NullPointerException("Missing required view in add_widget");
    }
    // LayoutTitleBarBinding.bind runs only after every null check passes, and the root must be a
    // ScrollView or this cast throws ClassCastException.
    return new AddWidgetBinding((ScrollView) rootView, LayoutTitleBarBinding.bind(toolbar), helpButton, quickAddButton, quickVoiceButton, dayBigButton, daySmallButton, monthGridButton, weekGridButton, topBigButton, topSmallButton, firstPreview, secondPreview, thirdPreview);
  }
}
