/*
 * Places the pinned-memo and daily review widgets on a home screen backed by the HomeScreen
 * shadow, and checks what they show as server data and settings change. Before each test,
 * HomeScreen.open narrows each widget provider's broadcast filter to its own name, and the
 * agreement flag is stored in Hawk. Widgets are placed with the shared place helper, and the test
 * reads each one's rendered view from home() by the id that place returns. The screen a test
 * builds last is kept in screen and torn down afterwards.
 */
package com.elvaria.app.widget;

import static com.elvaria.app.widget.WidgetsTest.home;
import static com.elvaria.app.widget.WidgetsTest.idle;
import static com.elvaria.app.widget.WidgetsTest.place;
import static com.elvaria.app.widget.WidgetsTest.signIn;
import static com.elvaria.app.widget.WidgetsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.AddWidgetActivity;
import com.elvaria.app.ui.activity.BaseWidgetConfigActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.dialog.AddWidgetNoteDialog;
import com.elvaria.app.ui.activity.SmallWidgetConfigActivity;
import com.elvaria.app.ui.activity.WidgetTopBigConfigActivity;
import com.elvaria.app.util.DeviceUtil;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pinned-memo and daily review widgets, and the config screen of a widget. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class PinnedAndDailyWidgetsTest {

  /**
   * Holds the last screen a test builds; close destroys it after the test.
   */
  private ActivityController<?> screen;

  @Before
  public void agreed() {
    HomeScreen.open();
    Hawk.put("KEY_AGREEMENT", true);
  }

  @After
  public void close() {
    if (screen != null) {
      screen.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  @Test
  public void pinnedMemoWidgetShowsTheMemoPinnedOnTheServer() {
    signIn("widgets.pinned@example.com");
    Memo memo = (Memo) TestApp.answer(memos().createMemo("keep this on top", "android", null, null));
    TestApp.answer(memos().pinMemo(memo.getSlug()));
    int id = place(TopBigWidget.class, R.layout.widget_top_big);
    // Before any feed has loaded, the widget shows its add view.
    assertEquals(View.VISIBLE, home().getViewFor(id).findViewById(R.id.widget_add).getVisibility());

    screen = Robolectric.buildActivity(MainActivity.class).setup();   // the feed asks for the pinned memos
    // The pinned memo's text reaches the widget asynchronously, after Main has loaded its feed.
    TestApp.await(() -> text(home().getViewFor(id), R.id.widget_text).equals("keep this on top"));
    assertEquals("keep this on top", text(home().getViewFor(id), R.id.widget_text));
  }

  /** Opens a widget's config screen, picks the dark theme in its theme picker and saves. */
  private <T extends BaseWidgetConfigActivity> T saveDarkTheme(Class<T> screenClass, int id) {
    // The config screen receives the widget id through the standard AppWidgetManager extra.
    ActivityController<T> config = Robolectric.buildActivity(screenClass, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
    screen = config;
    // The theme button opens an OptionPicker, which is read back as the latest dialog.
    config.get().themeButton.performClick();
    OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
    picker.getWheelView().setValue(2);   // dark
    picker.getOkView().performClick();
    config.get().findViewById(R.id.save_text).performClick();
    return config.get();
  }

  @Test
  public void darkThemeChosenInTheConfigScreenLightensThePinnedWidgetsText() {
    signIn("widgets.config@example.com");
    int id = place(TopBigWidget.class, R.layout.widget_top_big);
    // Saving a config sets RESULT_OK, which is the result that tells a launcher to keep a newly
    // added widget.
    assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(saveDarkTheme(WidgetTopBigConfigActivity.class, id)).getResultCode());

    // Three seconds of looper time let the widget redraw before its text colour is read.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    TextView text = home().getViewFor(id).findViewById(R.id.widget_text);
    assertEquals(-2500135, text.getCurrentTextColor());
  }

  @Test
  public void darkThemeChosenInTheDailyWidgetsConfigScreenShowsOnTheDailyWidget() {
    signIn("widgets.dailydark@example.com");
    int id = place(com.elvaria.app.widget.miui.DaySmallWidget.class, R.layout.widget_day_small_style_0);
    saveDarkTheme(SmallWidgetConfigActivity.class, id);

    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the widgets redraw after 2 s
    assertEquals(0xff9d9d9d, ((TextView) home().getViewFor(id).findViewById(R.id.content_textview)).getCurrentTextColor());
  }

  @Test
  public void dailyReviewWidgetShowsTodaysFirstReviewMemoAndNextMovesOn() {
    String email = "widgets.daily@example.com";
    signIn(email);
    TestApp.answer(memos().createMemo("review one", "android", null, null));
    TestApp.answer(memos().createMemo("review two", "android", null, null));
    int id = place(com.elvaria.app.widget.miui.DayBigWidget.class, R.layout.widget_day_big_style_0);
    // The first refresh runs while the user is still on the free plan.
    DeviceUtil.refreshWidgets();
    idle();
    // For a free user, the daily widget's text ends with the upgrade message.
    assertTrue(text(home().getViewFor(id), R.id.content_textview).endsWith(
        RuntimeEnvironment.getApplication().getString(R.string.upgrade_to_pro_widget_not_use)));

    TestApp.server.setPro(email, true);
    // The local user is read again so the app knows about Pro before the next refresh.
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
    // Today's review slugs from the server; the widget should show the first one and then the
    // second.
    String[] today = (String[]) TestApp.answer(memos().getTodaySlugs(0));
    DeviceUtil.refreshWidgets();
    TestApp.await(() -> text(home().getViewFor(id), R.id.content_textview).startsWith("review"));
    String first = text(home().getViewFor(id), R.id.content_textview);
    assertEquals(content(today[0]), first);

    // The widget's next button moves it on to the second of today's memos.
    home().getViewFor(id).findViewById(R.id.scroll_to_today_bt).performClick();
    TestApp.await(() -> !text(home().getViewFor(id), R.id.content_textview).equals(first));
    assertEquals(content(today[1]), text(home().getViewFor(id), R.id.content_textview));
  }

  @Test
  public void addWidgetPageMarksPlacedWidgetsAndNotesAPinRequestTheLauncherLeavesUnanswered() {
    // No sign-in is needed here, because the page checks which widgets the home screen already
    // holds.
    place(TopBigWidget.class, R.layout.widget_top_big);
    // Pin requests count as supported only from here on, so the request that quick add makes is
    // allowed but never answered.
    home().setRequestPinAppWidgetSupported(true);
    place(com.elvaria.app.widget.miui.DayBigWidget.class, R.layout.widget_day_big_style_0);   // the daily review widget
    ActivityController<AddWidgetActivity> page = Robolectric.buildActivity(AddWidgetActivity.class).setup();
    screen = page;
    TextView topBig = page.get().findViewById(R.id.top_big_button);
    // A widget that is already placed has its button disabled and relabelled with widget_added.
    assertFalse(topBig.isEnabled());
    assertEquals(page.get().getString(R.string.widget_added), topBig.getText().toString());
    assertFalse(page.get().findViewById(R.id.day_big_button).isEnabled());

    page.get().findViewById(R.id.quick_add_button).performClick();
    // Six seconds pass with no pin result, after which the note dialog is expected to be showing.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    assertTrue(ShadowDialog.getLatestDialog() instanceof AddWidgetNoteDialog);
  }

  private static String content(String slug) {
    // Fetches the single memo by its slug and takes its pure text with the true flag, for
    // comparison with the widget's text.
    return ((Memo[]) TestApp.answer(memos().getMemosBySlugs(new String[]{slug})))[0].getPureText(true);
  }
}
