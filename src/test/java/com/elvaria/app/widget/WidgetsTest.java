/*
 * Robolectric tests of the app's home-screen widgets. Each test creates a widget through the
 * shadow AppWidgetManager, reads the views its provider drew, and clicks views to see which
 * activity intent a tap sends. Who is signed in, and whether they are pro, is set before the
 * widget is created, because the same provider draws a login or an upgrade label depending on the
 * current user. The place helper also lists the provider as installed. The tests that open a
 * screen drive it with ActivityController and ShadowDialog, and a MainActivity they build is kept
 * in main so close() can tear it down.
 */
package com.elvaria.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.AgreementActivity;
import com.elvaria.app.ui.activity.GuideV2Activity;
import com.elvaria.app.ui.activity.LoginActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.activity.MonthBarWidgetConfigActivity;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.ui.fragment.WidgetActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.orhanobut.hawk.Hawk;

import app.memo.MemoRepository;
import app.memo.WidgetUpdater;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** The home-screen widgets, placed through Robolectric's AppWidgetManager and drawn by their providers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class WidgetsTest {

  /**
   * Set only by tests that build MainActivity, and left null by the rest.
   */
  private ActivityController<MainActivity> main;

  @After
  public void close() {
    // The null check is needed because several tests never build MainActivity.
    if (main != null) {
      // Walks the activity through pause, stop and destroy in lifecycle order, so it does not stay
      // alive into the next test.
      main.pause().stop().destroy();
    }
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  static ShadowAppWidgetManager home() {
    return shadowOf(AppWidgetManager.getInstance(context()));
  }

  /**
   * Runs the main-looper tasks that fall due within 500 ms of simulated time, so short posted
   * delays finish before the asserts.
   */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /**
   * Registers the account through TestApp with a fixed password and makes it the current User,
   * which widgets created afterwards read.
   */
  static void signIn(String email) {
    User.setCurrent(TestApp.register(email, "secret1"));
  }

  /**
   * Fails with a ClassCastException if the view is not a TextView.
   */
  static String text(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  /** Places a widget of the provider on the home screen, as a launcher lists the app's providers. */
  static int place(Class<? extends AppWidgetProvider> provider, int layout) {
    // Unlike createWidget alone, adding the provider info first makes AppWidgetManager report the
    // provider as installed, which the code under test may query.
    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
    info.provider = new ComponentName(context(), provider);
    home().addInstalledProvider(info);
    return home().createWidget(provider, layout);
  }

  /** The intent a tap on the view sends. */
  static Intent tap(View widget, int id) {
    widget.findViewById(id).performClick();
    // Consumes the next started-activity intent and returns null when the click started nothing,
    // so a later getComponent() throws.
    return shadowOf((Application) context()).getNextStartedActivity();
  }

  @Test
  public void memoWidgetAsksASignedOutUserToLogInAndAUserWhoIsNotProToUpgrade() {
    // No user has been set yet, so the provider draws the login label.
    int id = home().createWidget(DayBigWidget.class, R.layout.widget_daybig_layout);
    View widget = home().getViewFor(id);
    assertEquals(context().getString(R.string.widget_login), text(widget, R.id.tv_label));
    assertEquals(LoginActivity.class.getName(), tap(widget, R.id.root).getComponent().getClassName());

    signIn("widgets.free@example.com");
    int id2 = home().createWidget(NightSmallWidget.class, R.layout.widget_nightsmall_layout);
    View free = home().getViewFor(id2);
    // endsWith is used because the label carries text before the not-pro string.
    assertTrue(text(free, R.id.tv_label).endsWith(context().getString(R.string.widget_not_pro)));
    Intent upgrade = tap(free, R.id.root);
    assertEquals(MainActivity.class.getName(), upgrade.getComponent().getClassName());
    assertEquals("ACTION_OPEN_PRO_SETTING", upgrade.getStringExtra("action"));
  }

  @Test
  public void quickAddTapOpensTheMainScreensInput() {
    signIn("widgets.quick@example.com");
    int id = home().createWidget(QuickAddWidget.class, R.layout.widget_quick_add);
    Intent open = tap(home().getViewFor(id), R.id.cl_quick_add_wrapper);
    assertEquals("action_add", open.getStringExtra("bridge_action"));

    // Passing the tapped intent hands its bridge_action extra to MainActivity.
    main = Robolectric.buildActivity(MainActivity.class, open).setup();
    // Lets posted work expand the input card and move focus before the asserts.
    idle();
    assertTrue(main.get().mainFragment.inputCard.isExpanded);
    assertTrue(main.get().mainFragment.inputCard.editText.hasFocus());
  }

  @Test
  public void monthGridShowsTodaysCountOfTheMemosWritten() {
    signIn("widgets.month@example.com");
    Hawk.put("KEY_AGREEMENT", true);
    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    // answer runs the Retrofit call against TestApp, so the server holds two memos.
    TestApp.answer(memos.createMemo("first today", "android", null, null));
    TestApp.answer(memos.createMemo("second today", "android", null, null));
    main = Robolectric.buildActivity(MainActivity.class).setup();   // the feed stores the user's memos
    // The widget is created only after the feed has stored both memos, so its count is 2 rather
    // than 0.
    TestApp.await(() -> MemoRepository.getInstance().getMemoCount() == 2);

    int id = home().createWidget(MonthCountGridWidget.class, R.layout.widget_month_loading);
    View widget = home().getViewFor(id);
    assertEquals(String.format(context().getString(R.string.widget_month_summary_month), 2), text(widget, R.id.id_remind_text));
  }

  @Test
  public void weekWidgetsLightOverlayLeavesTheChartInSight() {
    int id = home().createWidget(WeekCountBarWidget.class, R.layout.widget_week_count);
    ImageView overlay = home().getViewFor(id).findViewById(R.id.week_overlay);
    // GradientDrawable.getColor() returns a ColorStateList, and null means no solid fill was set.
    assertNull(((GradientDrawable) overlay.getDrawable()).getColor());   // an outline, no fill over the chart
  }

  @Test
  public void agreeingInTheGuidesDialogLetsTheStatsWidgetOpenTheStats() {
    HomeScreen.open();
    int id = place(MonthCountGridWidget.class, R.layout.widget_month_loading);
    // Before the agreement, a tap on the stats widget leads to AgreementActivity.
    assertEquals(AgreementActivity.class.getName(), tap(home().getViewFor(id), android.R.id.background).getComponent().getClassName());

    Robolectric.buildActivity(GuideV2Activity.class).setup();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    idle();
    // The widget's view is fetched again after the agreement rather than the earlier one being
    // reused.
    assertEquals(WebActivity.class.getName(), tap(home().getViewFor(id), android.R.id.background).getComponent().getClassName());
  }

  @Test
  public void darkThemeChosenInTheMonthWidgetsConfigScreenReachesTheWidget() {
    HomeScreen.open();
    int id = place(MonthCountBarWidget.class, R.layout.widget_month_loading);
    // The widget id goes in the extra a launcher uses when it opens a configuration screen.
    ActivityController<MonthBarWidgetConfigActivity> config = Robolectric.buildActivity(MonthBarWidgetConfigActivity.class,
        new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
    config.get().themeButton.performClick();
    OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
    picker.getWheelView().setValue(2);   // dark
    picker.getOkView().performClick();
    // Confirming must finish with RESULT_OK, or the widget would not count as configured.
    config.get().findViewById(R.id.confirm_btn).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(config.get()).getResultCode());

    // Three seconds of simulated time covers the 2 s redraw delay with room to spare.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the screen redraws the widgets after 2 s
    assertEquals(0xffefefef, ((TextView) home().getViewFor(id).findViewById(R.id.id_tagscount)).getCurrentTextColor());
    // Destroyed here, since close() only tears down main.
    config.destroy();
  }

  @Test
  public void proUserPicksATagInTheMemoWidgetsSettingsAndTheWidgetShowsItsMemos() {
    HomeScreen.open();
    TestApp.signInWith("widgets.setting@example.com", "#work plan the week", "#home buy milk");
    // The server marks the account pro, and the user is then fetched again so the current User
    // carries that flag.
    TestApp.server.setPro("widgets.setting@example.com", true);
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
    int id = place(DayBigWidget.class, R.layout.widget_daybig_layout);
    // As a pro user without a setting, the tap leads to MainActivity, which then starts the widget
    // settings screen.
    main = Robolectric.buildActivity(MainActivity.class, tap(home().getViewFor(id), R.id.root)).setup();   // the empty state
    // The next started activity after that setup is the one MainActivity opened.
    Intent opened = shadowOf((Application) context()).getNextStartedActivity();
    ActivityController<WidgetActivity> screen = Robolectric.buildActivity(WidgetActivity.class, opened).setup();
    WidgetActivity settings = screen.get();

    settings.findViewById(R.id.filterPicker).performClick();
    idle();
    OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
    // Position 1 is chosen before OK, which reports the wheel's current position.
    picker.getWheelView().setDefaultPosition(1);   // include tags
    picker.getOkView().performClick();
    settings.tagPicker.performClick();
    idle();
    // The tag picker is started for a result, and the test answers it with the tag list ["work"]
    // instead of showing the picker.
    Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
    shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedTags", new ArrayList<>(List.of("work"))));
    // Only pausing, not destroying, the screen triggers the save.
    screen.pause();   // leaving the screen saves the setting
    // Polls until the redrawn widget shows the #work memo's text.
    TestApp.await(() -> text(home().getViewFor(id), R.id.tv_label).contains("plan the week"));
    assertEquals(1, WidgetUpdater.widgetMemos.size());   // the #work memo only
  }
}
