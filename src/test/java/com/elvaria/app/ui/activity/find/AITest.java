package com.elvaria.app.ui.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.ui.activity.AiStyleActivity;
import com.elvaria.app.ui.activity.ProActivityV2;
import com.elvaria.app.util.AudioTranscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The AI screens: ask and find, the Pro guide, the AI settings. */
@RunWith(RobolectricTestRunner.class)
public class AITest {

  private final List<ActivityController<?>> opened = new ArrayList<>();

  @After
  public void close() {
    for (ActivityController<?> c : opened) c.pause().stop().destroy();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private <T extends Activity> T open(Class<T> screen) {
    ActivityController<T> c = Robolectric.buildActivity(screen).setup();
    opened.add(c);
    idle();
    return c.get();
  }

  @Test
  public void proGuideOpensTheMembershipPage() {
    AIProActivity guide = open(AIProActivity.class);
    guide.findViewById(R.id.btn_open_pro).performClick();
    assertEquals(ProActivityV2.class.getName(),
        shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aiStyleChosenIsKeptAndMarked() {
    AiStyleActivity style = open(AiStyleActivity.class);
    style.findViewById(R.id.struct_button).performClick();
    assertEquals(AudioTranscriber.INSTANCE.getStructStyle(), MMKVConstants.INSTANCE.getAI_POLISH_STYLE());
    assertEquals(View.VISIBLE, style.findViewById(R.id.ai_style_struct_iv).getVisibility());
    assertEquals(View.GONE, style.findViewById(R.id.ai_style_standard_tv).getVisibility());
  }
}
