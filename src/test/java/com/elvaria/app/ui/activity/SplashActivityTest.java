/*
 * Checks that the splash screen, opened with no prior setup, starts GuideV2Activity and finishes
 * itself.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void newUserGoesFromSplashToTheGuide() {
    // setup() runs through resume, so any screen the splash starts during creation or resume has
    // already been recorded.
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

    Intent next = shadowOf(splash.get()).getNextStartedActivity();
    assertNotNull("Splash opened no screen", next);
    assertEquals(GuideV2Activity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.get().isFinishing());
  }
}
