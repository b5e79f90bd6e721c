/*
 * Binds the dark-mode settings screen's views and wires its complete, light, dark and back taps.
 * Light and dark taps only change the pending choice and the check marks. Complete applies the
 * choice through AppCompatDelegate, stores it in Hawk and closes the screen. Back closes without
 * the complete step.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.orhanobut.hawk.Hawk;

public class DarkModeSettingActivity_ViewBinding implements Unbinder {
  public DarkModeSettingActivity_ViewBinding(DarkModeSettingActivity target, View source) {
    target.checkDark = Utils.findRequiredViewAsType(source, R.id.check_dark, "field 'checkDark'", ImageView.class);
    target.checkNormal = Utils.findRequiredViewAsType(source, R.id.check_normal, "field 'checkNormal'", ImageView.class);
    target.switchFollow = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'switchFollow'", Switch.class);
    target.selectContainer = Utils.findRequiredView(source, R.id.select_container, "field 'selectContainer'");
    Utils.findRequiredView(source, R.id.btn_complete, "method 'complete'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Following the system takes precedence over darkMode, and in that case KEY_DARK_MODE is
        // left as it was.
        if(target.followSystem) {
          Hawk.put("KEY_DARK_MODE_AUTO", true);
          // setDefaultNightMode applies to the whole app, so activities that are already running
          // are recreated in the new mode.
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        else {
          Hawk.put("KEY_DARK_MODE_AUTO", false);
          if(target.darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            Hawk.put("KEY_DARK_MODE", true);
          }
          else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            Hawk.put("KEY_DARK_MODE", false);
          }
        }
        target.finish();
      }
    });
    Utils.findRequiredView(source, R.id.normal_container, "method 'onNormalClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkNormal.setVisibility(View.VISIBLE);
        target.checkDark.setVisibility(View.GONE);
        // When the switch was on, unchecking it runs its listener, which shows the selection again
        // and writes false under the auto key right away.
        target.switchFollow.setChecked(false);
        target.darkMode = false;
      }
    });
    Utils.findRequiredView(source, R.id.dark_container, "method 'onDarkClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkNormal.setVisibility(View.GONE);
        target.checkDark.setVisibility(View.VISIBLE);
        target.switchFollow.setChecked(false);
        // darkMode is only pending here; nothing is saved until complete is pressed.
        target.darkMode = true;
      }
    });
    Utils.findRequiredView(source, R.id.back_icon, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Leaves without applying the pending light or dark choice.
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
