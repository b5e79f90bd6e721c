/*
 * Checks the in-app web screen for a signed-in user. The URL it loads carries the account's id,
 * token and a non-empty signature. A download no app can open leaves the screen running, and an
 * ordinary link loads in place. A membership link posts a Pro tab event and closes the screen. The
 * test registers itself on the EventBus only around that last link, collecting events into tabs.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page: signed links for a signed-in user, and in-app links that leave it for the app's own tab. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

  /**
   * Filled by onTab while the test is registered; only the first event is checked.
   */
  private final List<MainTabEvent> tabs = new ArrayList<>();

  @Subscribe
  public void onTab(MainTabEvent event) {
    tabs.add(event);
  }

  @Test
  public void opensTheSignedPageAndAMembershipLinkGoesToTheProTab() {
    User user = TestApp.register("web@example.com", "secret1");
    User.setCurrent(user);
    WebActivity.start(RuntimeEnvironment.getApplication(), "https://notes.example/help", true);
    // start() launched from the application context, so the intent is taken from the application's
    // queue and replayed into a built activity.
    Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    WebActivity screen = Robolectric.buildActivity(WebActivity.class, start).setup().get();

    WebView web = screen.findViewById(R.id.web_view);
    Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
    assertEquals("/help", loaded.getPath());
    assertEquals("1", loaded.getQueryParameter("hide_menu"));
    assertEquals(user.getId(), loaded.getQueryParameter("user_id"));
    assertEquals(user.getApi_token(), loaded.getQueryParameter("api_token"));
    assertFalse(loaded.getQueryParameter("sign").isEmpty());
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app on this device opens the download
    // Fires a download with empty user agent and disposition and a length of 1; the screen must
    // still be running after it.
    shadowOf(web).getDownloadListener().onDownloadStart("https://notes.example/export.zip", "", "", "application/zip", 1);
    assertFalse(screen.isFinishing());

    // An ordinary link on the same host is loaded in the same view rather than leaving it.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://notes.example/about");
    assertEquals("https://notes.example/about", shadowOf(web).getLastLoadedUrl());
    EventBus.getDefault().register(this);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://notes.example/mine?source=membership");
    EventBus.getDefault().unregister(this);
    assertEquals(MainTabEvent.Tab.PRO, tabs.get(0).tab);
    assertTrue(screen.isFinishing());
  }
}
