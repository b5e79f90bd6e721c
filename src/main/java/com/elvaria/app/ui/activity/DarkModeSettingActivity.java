/*
 * Lets the user choose light mode, dark mode or following the system, with the choice read from
 * and written to Hawk. onCreate shows the stored choice. From then on, followSystem and darkMode
 * hold the pending choice, which the binding's complete button applies and saves.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.orhanobut.hawk.Hawk;

@Route(path = "/home/dark_mode_setting")
public class DarkModeSettingActivity extends BaseActivity {
  @BindView(R.id.switch_follow) public Switch switchFollow;
  @BindView(R.id.check_normal) public ImageView checkNormal;
  @BindView(R.id.check_dark) public ImageView checkDark;
  @BindView(R.id.select_container) public View selectContainer;
  public boolean followSystem = false;
  public boolean darkMode = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558432);
    ButterKnife.bind(this);
    // Both keys default to false when unset, so a first visit shows the follow switch off and the
    // light option checked.
    this.followSystem = Hawk.get("KEY_DARK_MODE_AUTO", false);
    if(this.followSystem) {
      selectContainer.setVisibility(View.GONE);
      this.switchFollow.setChecked(true);
    }else {
      selectContainer.setVisibility(View.VISIBLE);
      this.switchFollow.setChecked(false);
    }
    // The listener is attached after the initial setChecked calls, so restoring the stored state
    // does not trigger it.
    this.switchFollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
        selectContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
        if(checked) {
          checkNormal.setVisibility(View.GONE);
          checkDark.setVisibility(View.GONE);
          // Turning follow on is saved only when complete is pressed, while turning it off writes
          // false to Hawk right away.
          followSystem = true;
        }else {
          followSystem = false;
          Hawk.put("KEY_DARK_MODE_AUTO", false);
        }
      }
    });

    this.darkMode = Hawk.get("KEY_DARK_MODE", false);
    if(!this.darkMode) {
      checkNormal.setVisibility(View.VISIBLE);
      checkDark.setVisibility(View.GONE);
    }else {
      checkNormal.setVisibility(View.GONE);
      checkDark.setVisibility(View.VISIBLE);
    }

  }
}
