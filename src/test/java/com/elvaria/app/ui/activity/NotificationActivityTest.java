/*
 * Signs in a freshly registered user, adds two notifications for that user on the test server, and
 * opens the notifications screen. It checks that both texts appear in the list's cards. It then
 * taps the mark-read control and confirms through the user API that the server records every
 * notification as read.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.NotificationCard;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notifications screen (/home/notification) against the server's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

  /**
   * Reads the notifications straight from the server's API answer rather than from the screen, so
   * the assertions below check server state and not what the adapter holds.
   */
  private static ElvariaNotification[] onServer() {
    return (ElvariaNotification[]) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getNotifications());
  }

  @Test
  public void listsTheServersNotificationsAndMarksThemRead() {
    User.setCurrent(TestApp.register("notes@example.com", "secret1"));
    TestApp.server.addNotification("notes@example.com", "Your export is ready");
    TestApp.server.addNotification("notes@example.com", "Welcome to Pro");
    NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.list);
    // The list fills asynchronously, so the test waits for the adapter to hold both notifications;
    // findViewHolderForAdapterPosition returns null for a row that has not been bound.
    TestApp.await(() -> screen.notificationAdapter.notifications.size() == 2);

    // The card texts are joined with '|' and checked with contains, so the order the server
    // returns them in does not matter; the joined string doubles as the failure message.
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < 2; i++) {
      NotificationCard card = (NotificationCard) list.findViewHolderForAdapterPosition(i).itemView;
      shown.append(card.memoView.aztecText.getText()).append('|');
    }
    assertTrue(shown.toString(), shown.toString().contains("Your export is ready") && shown.toString().contains("Welcome to Pro"));

    screen.findViewById(R.id.mask_read).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The test polls the server until every notification reads 1; the count that follows also
    // proves there are exactly two, so an extra notification fails the test.
    TestApp.await(() -> Arrays.stream(onServer()).allMatch(n -> n.getReaded() == 1));
    assertEquals(2, Arrays.stream(onServer()).filter(n -> n.getReaded() == 1).count());
  }
}
