/*
 * Attaches TagSheetDialog's six view fields and seven click handlers to views found in the given
 * source view, using ButterKnife's required lookups, which throw when a view is missing. The four
 * option views become TextView fields and also get click handlers. The filter row is both a plain
 * View field and the trigger for tagSelect, and filterText is only a field. The cancel and confirm
 * views only get click handlers. Every clicked view is kept in its own field so unbind can later
 * detach its listener.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TagSheetDialog_ViewBinding implements Unbinder {
  public TagSheetDialog target;

  public View view2131362242;

  public View view2131362172;

  public View view2131363653;

  public View view2131363655;

  public View view2131363658;

  public View view2131363661;

  public View view2131363673;

  public TagSheetDialog_ViewBinding(final TagSheetDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tag_unlimited_text_view, "field 'tagUnlimitedTextView' and method 'unLimited'");
    target.tagUnlimitedTextView = Utils.castView(view, R.id.tag_unlimited_text_view, "field 'tagUnlimitedTextView'", TextView.class);
    view2131363673 = view;
    // Debounced, so a rapid second tap on an option does not call the dialog method again before
    // the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unLimited();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_tag_text_view, "field 'noTagTextView' and method 'noTags'");
    target.noTagTextView = Utils.castView(view, R.id.no_tag_text_view, "field 'noTagTextView'", TextView.class);
    view2131363661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.include_tag_text_view, "field 'includeTagTextView' and method 'includeTags'");
    target.includeTagTextView = Utils.castView(view, R.id.include_tag_text_view, "field 'includeTagTextView'", TextView.class);
    view2131363658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.includeTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.exclude_tag_text_view, "field 'excludeTagTextView' and method 'excludeTags'");
    target.excludeTagTextView = Utils.castView(view, R.id.exclude_tag_text_view, "field 'excludeTagTextView'", TextView.class);
    view2131363653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.excludeTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_container, "field 'filterContainer' and method 'tagSelect'");
    target.filterContainer = view;
    view2131363655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagSelect();
      }
    });
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'", TextView.class);
    // The cancel and confirm views are only click targets; the dialog keeps no field for them.
    view = Utils.findRequiredView(source, 2131362172, "method 'cancel'");
    view2131362172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131362242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  /**
   * Can run only once: the first call nulls target, and any later call throws
   * IllegalStateException. It clears the six dialog fields, then removes each of the seven
   * listeners before dropping its view reference, so the views stop calling into the dialog.
   */
  @Override
  public void unbind() {
    TagSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagUnlimitedTextView = null;
    target.noTagTextView = null;
    target.includeTagTextView = null;
    target.excludeTagTextView = null;
    target.filterContainer = null;
    target.filterText = null;

    view2131363673.setOnClickListener(null);
    view2131363673 = null;
    view2131363661.setOnClickListener(null);
    view2131363661 = null;
    view2131363658.setOnClickListener(null);
    view2131363658 = null;
    view2131363653.setOnClickListener(null);
    view2131363653 = null;
    view2131363655.setOnClickListener(null);
    view2131363655 = null;
    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131362242.setOnClickListener(null);
    view2131362242 = null;
  }
}
