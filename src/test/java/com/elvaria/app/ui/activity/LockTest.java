/*
 * Checks that LoginActivity starts LockActivity on coming back to the foreground only when Hawk
 * holds a pin, the lock is enabled, and the unlock rule's delay has run out.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app lock opens when the user comes back to the app, as its settings say. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

  /**
   * Stops and restarts the same screen; returns the activity it started on resuming, or null when
   * it started none.
   */
  private static Intent leaveAndComeBack(ActivityController<LoginActivity> screen) {
    screen.pause().stop();
    screen.restart().resume();
    return shadowOf(screen.get()).getNextStartedActivity();
  }

  @Test
  public void comingBackWithTheLockOnAsksForThePinUnlessTheDelayHasNotPassed() {
    ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
    assertNull("lock is off", leaveAndComeBack(screen));

    Hawk.put("KEY_PIN", "1234");
    Hawk.put("KEY_ENABLE_LOCK", true);
    Hawk.put("KEY_UNLOCK_RULE", 5);
    // Rule 5 leaves a delay, and leaving and coming back takes no time here, so nothing is
    // started.
    assertNull("within the 5 minutes", leaveAndComeBack(screen));

    // Rule 0 means no delay: the lock screen must start on the next return.
    Hawk.put("KEY_UNLOCK_RULE", 0);
    Intent lock = leaveAndComeBack(screen);
    assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
  }
}
