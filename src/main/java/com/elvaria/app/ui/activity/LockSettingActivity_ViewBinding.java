/*
 * Binds LockSettingActivity's views by resource id into its public fields and wires three views to
 * its methods through ButterKnife's debounced click listeners, so rapid repeated taps fire a
 * handler once. Utils.findRequiredView throws when an id is absent from the layout, and castView
 * throws when the found view is not the expected widget type.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LockSettingActivity_ViewBinding implements Unbinder {
  public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
    View view;
    target.lockSwitch = Utils.castView(Utils.findRequiredView(source, 2131362406, "field 'lockSwitch'"), 2131362406, "field 'lockSwitch'", Switch.class);
    target.fingerContainer = Utils.findRequiredView(source, 2131362246, "field 'fingerContainer'");
    target.fingerSwitch = Utils.castView(Utils.findRequiredView(source, 2131362247, "field 'fingerSwitch'"), 2131362247, "field 'fingerSwitch'", Switch.class);
    // The same view is stored in a field and also gets a click listener, so tapping it calls
    // changeLockPassword on the target.
    view = Utils.findRequiredView(source, 2131362048, "field 'changeLockPassword' and method 'changeLockPassword'");
    target.changeLockPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLockPassword();
      }
    });
    view = Utils.findRequiredView(source, 2131362405, "field 'lockRuleContainer' and method 'showPicker'");
    target.lockRuleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPicker();
      }
    });
    target.lockRuleText = Utils.castView(Utils.findRequiredView(source, 2131362404, "field 'lockRuleText'"), 2131362404, "field 'lockRuleText'", TextView.class);
    // This view is needed only for its click, so no field receives it.
    view = Utils.findRequiredView(source, 2131361933, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }
  @Override public void unbind() {}
}
