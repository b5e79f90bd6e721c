/*
 * Settings screen, opened through the "/home/setting" route. onCreate sets a fixed version label
 * and toggles views based on the signed-in user. A Hawk flag decides whether the red dot shows.
 * Signed-out users see no logout section, promotion entry, API entry or pro badge. Signed-in users
 * see their name and one of two badge backgrounds, depending on isPro. A MainTabEvent or a
 * RestartEvent closes the screen.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.event.RestartEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 设置 */
@Route(path = "/home/setting")
public class SettingActivity extends BaseEventActivity {
  @BindView(R.id.promotion)
  public View promotion;

  @BindView(R.id.pro)
  public TextView pro;

  @BindView(R.id.user_name)
  public TextView userName;

  @BindView(R.id.logout_container)
  public View logoutContainer;

  @BindView(R.id.api)
  public View api;

  @BindView(R.id.version)
  public TextView version;

  @BindView(R.id.red_dot)
  public View redDot;

  public int selectedTab = 0;
  public int versionClickCount = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    ButterKnife.bind(this);
    // The version label is a fixed string, not read from the package.
    version.setText("version 1.5.2");
    // The red dot shows until "KEY_PROMOTION_VERIFY" is stored as true; a missing key reads as
    // false.
    boolean isVerify = Hawk.get("KEY_PROMOTION_VERIFY", false);
    redDot.setVisibility(isVerify ? View.GONE : View.VISIBLE);
    // Signed out hides the account-only sections; signed in shows them and the user's name.
    if (User.getCurrent() == null) {
      logoutContainer.setVisibility(View.GONE);
      promotion.setVisibility(View.GONE);
      api.setVisibility(View.GONE);
    } else {
      logoutContainer.setVisibility(View.VISIBLE);
      promotion.setVisibility(View.VISIBLE);
      api.setVisibility(View.VISIBLE);
      userName.setText(User.getCurrent().getName());
    }
    if (User.getCurrent() != null) {
      // Pro users get the veteran badge background; others get the plain badge. The badge is
      // hidden when signed out.
      if (User.getCurrent().isPro()) {
        pro.setBackgroundResource(R.drawable.badge_pro_veteran);
      } else {
        pro.setBackgroundResource(R.drawable.badge_pro);
      }
    } else {
      pro.setVisibility(View.GONE);
    }
  }

  @Override
  public void finish() {
    // Every close plays the same exit animation, including closes triggered by the events below.
    super.finish();
    overridePendingTransition(R.anim.page_stay, R.anim.page_switch_out);
  }

  /**
   * Switching main tabs closes settings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMainTabEvent(MainTabEvent event) {
    finish();
  }

  /**
   * A restart event also closes settings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRestartEvent(RestartEvent event) {
    finish();
  }
}
