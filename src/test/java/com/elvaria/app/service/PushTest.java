/*
 * Feeds push messages straight into the app's Getui intent service and its HMS service through
 * Robolectric's service controllers, then checks what the app made of them. A Getui payload must
 * become one posted notification whose tap intent opens MainActivity on ProFragment. An HMS token
 * intent must leave its token in Config's singleton.
 */
package com.elvaria.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.fragment.ProFragment;
import com.elvaria.push.Config;
import com.elvaria.push.PushHmsMessageService;
import com.huawei.hms.push.HmsMessageService;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages as the Getui and HMS services receive them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  @Test
  public void getuiPayloadPostsANotificationWhoseTapOpensTheNamedPage() throws Exception {
    User.setCurrent(TestApp.register("push@example.com", "secret1"));
    Context app = RuntimeEnvironment.getApplication();
    // The payload's title and desc become the notification's title and text, and its action names
    // the page that tapping the notification opens.
    String payload = "{\"title\":\"Your trial ends soon\",\"desc\":\"See the plans\",\"action\":\"ACTION_OPEN_PRO_SETTING\"}";
    Intent push = new Intent(app, GetuiIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE,
        new GTTransmitMessage("appid", "task1", "msg1", app.getPackageName(), "cid1", payload.getBytes(StandardCharsets.UTF_8)));
    // handleIntent runs the service's work on this thread, so the notification is already posted
    // when it returns.
    Robolectric.buildIntentService(GetuiIntentService.class, push).create().handleIntent();

    List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    // Exactly one notification means the message was shown once.
    assertEquals(1, posted.size());
    assertEquals("Your trial ends soon", shadowOf(posted.get(0)).getContentTitle().toString());
    assertEquals("See the plans", shadowOf(posted.get(0)).getContentText().toString());

    // Sending the content intent does not launch anything: Robolectric records the started
    // activity on the application's shadow.
    posted.get(0).contentIntent.send();
    Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // MainActivity is built from the tapped intent, and idling lets its fragment transaction
    // commit before the container is checked.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProFragment);
  }

  @Test
  public void hmsTokenIsKept() {
    Intent token = new Intent(RuntimeEnvironment.getApplication(), PushHmsMessageService.class)
        .putExtra(HmsMessageService.EXTRA_TOKEN, "hms-token-1");
    // startCommand delivers the token intent as the system would start the service.
    Robolectric.buildService(PushHmsMessageService.class, token).create().startCommand(0, 1);

    assertEquals("hms-token-1", Config.getInstance().getToken());
  }
}
