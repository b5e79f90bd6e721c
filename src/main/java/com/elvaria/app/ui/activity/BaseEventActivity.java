package com.elvaria.app.ui.activity;

import android.os.Bundle;

import com.elvaria.app.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for activities that take events. It is subscribed to the default bus between onCreate and
 * onDestroy, so subclasses only declare their @Subscribe handlers.
 */
public class BaseEventActivity extends BaseActivity {
  /**
   * Set by a subclass once it has handled its start intent. Handlers that need the screen to be
   * set up first check it.
   */
  public boolean initialized = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The account is gone, so a screen that showed it closes. MainActivity overrides this to open
   * the login page instead.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogoutEvent(LogoutEvent event) {
    finish();
  }
}
