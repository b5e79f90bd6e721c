package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.ViewFinder;
import viewbinding.ViewClickListener;

/**
 * Binds views from source into target's fields and attaches click handlers. Every id here must
 * exist in the layout behind source.
 */
public class LockSettingActivity_ViewBinding implements Unbinder {
  public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
    View view;
    target.lockSwitch = ViewFinder.castView(ViewFinder.findView(source, 2131362406, "field 'lockSwitch'"), 2131362406, "field 'lockSwitch'", Switch.class);
    target.fingerContainer = ViewFinder.findView(source, 2131362246, "field 'fingerContainer'");
    target.fingerSwitch = ViewFinder.castView(ViewFinder.findView(source, 2131362247, "field 'fingerSwitch'"), 2131362247, "field 'fingerSwitch'", Switch.class);
    // One view serves both as the changeLockPassword field and as the trigger for
    // changeLockPassword().
    view = ViewFinder.findView(source, 2131362048, "field 'changeLockPassword' and method 'changeLockPassword'");
    target.changeLockPassword = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLockPassword();
      }
    });
    view = ViewFinder.findView(source, 2131362405, "field 'lockRuleContainer' and method 'showPicker'");
    target.lockRuleContainer = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.showPicker();
      }
    });
    target.lockRuleText = ViewFinder.castView(ViewFinder.findView(source, 2131362404, "field 'lockRuleText'"), 2131362404, "field 'lockRuleText'", TextView.class);
    // The back button is only wired for clicks; no field keeps it.
    view = ViewFinder.findView(source, 2131361933, "method 'back'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }
}
