/*
 * Drives the settings screens in Robolectric the way a user would: each test opens an activity,
 * taps views, lets the main looper run, then checks the stored preferences, the night mode, the
 * started intents or whether a screen is finishing. The helpers chain screens together: open
 * builds a visible activity, next follows the intent the last tap started and asserts its target
 * class, and pick taps a row and confirms a choice in the option picker it opens. State lives in
 * static stores shared across screens (the current User, Hawk keys, MMKV values and the TestApp
 * stub server), so each test sets what it relies on before opening anything.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.lab.NewLabActivity;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, preferences and the app lock, run from their screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * Runs the main looper for 500 ms of virtual time, so work posted or delayed by a click has
   * finished before the next assertion; every tap helper calls it after performClick.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static <T extends Activity> T open(Class<T> screen, Intent intent) {
    // setup() takes the activity through create, start, resume and visible, so its views are
    // attached and laid out before anything is tapped.
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle();
    return activity;
  }

  /** Opens the screen the last tap started. */
  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    // getNextStartedActivity consumes the recorded intent; if the tap started nothing it returns
    // null and getComponent throws a NullPointerException instead of the assertion failing.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return open(screen, intent);
  }

  /** Taps a preference row and picks an option in the picker it opens. */
  private static void pick(Activity screen, int row, int position) {
    screen.findViewById(row).performClick();
    idle();
    // The picker must be the newest dialog; if the row opened another kind of dialog, the cast
    // throws ClassCastException.
    OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
    // The position is a zero-based wheel index; on the dark mode row, index 2 leads to
    // MODE_NIGHT_YES and index 1 to MODE_NIGHT_NO, as the test below checks.
    picker.getWheelView().setValue(position);
    picker.getOkView().performClick();
    idle();
  }

  /** Settings → preferences, as the settings hub opens it. */
  private static PreferenceSettingActivity preferences() {
    // A null intent lets Robolectric build a default launch intent for the class.
    SettingActivity settings = open(SettingActivity.class, null);
    settings.findViewById(R.id.preference).performClick();
    idle();
    // Going through the hub rather than opening the preferences directly also checks the intent
    // the hub's row starts.
    return next(settings, PreferenceSettingActivity.class);
  }

  @Test
  public void darkModeChosenInPreferencesSetsTheAppNightMode() {
    PreferenceSettingActivity preferences = preferences();
    pick(preferences, R.id.dark_mode_container, 2);
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    // Picking a dark mode finishes the preferences screen, so the second pick needs a freshly
    // opened one.
    assertTrue(preferences.isFinishing());

    pick(preferences(), R.id.dark_mode_container, 1);
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
  }

  @Test
  public void largeTextSizeRestartsTheFeedWithLargerMemoText() {
    // A signed-in user with one memo gives the feed a row whose text size can be measured.
    User.setCurrent(TestApp.register("size@example.com", "secret1"));
    TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo("a memo", "android", null, null));
    MainActivity main = open(MainActivity.class, null);
    // The first feed row's memo text is 14 dp before any size is chosen.
    assertEquals(14f, memoTextDp(main), 0.01f);

    pick(preferences(), R.id.textsize_container, 2);
    // Choosing a text size finishes the open feed and starts a new MainActivity from it, which
    // next follows.
    assertTrue(main.isFinishing());
    MainActivity restarted = next(main, MainActivity.class);
    assertEquals(18f, memoTextDp(restarted), 0.01f);
    // A newly opened preferences screen shows the stored size as its label.
    assertEquals("Large", preferences().textsizeValue.getText().toString());
  }

  /**
   * Converts the first row's text size from pixels to dp by dividing by the display density; for
   * example, 54 px at density 3.0 gives 18 dp.
   */
  private static float memoTextDp(MainActivity main) {
    RecyclerView feed = main.findViewById(R.id.list);
    // The adapter must report more than one item before position 0 is read; the extra idle then
    // binds the row's views.
    TestApp.await(() -> feed.getAdapter().getItemCount() > 1);
    idle();
    TextView text = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
    return text.getTextSize() / main.getResources().getDisplayMetrics().density;
  }

  // ---- app lock ----

  private static void signIn(String email, boolean pro) {
    // The user is registered first, marked pro or free on the stub server, then fetched again, so
    // User.getCurrent() carries the flag that setPro set after registration.
    User.setCurrent(TestApp.register(email, "secret1"));
    TestApp.server.setPro(email, pro);
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
  }

  private static void type(Activity screen, int keypad, String pin) {
    View pad = screen.findViewById(keypad);
    // Each digit's key is found by content description inside the keypad and the first match is
    // clicked; a digit with no key throws IndexOutOfBoundsException.
    for (char digit : pin.toCharArray()) {
      java.util.ArrayList<View> keys = new java.util.ArrayList<>();
      pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
      keys.get(0).performClick();
    }
    // The looper runs once, after the whole PIN has been entered.
    idle();
  }

  /** Turns the lock on in the lock settings, setting the PIN twice, then leaves the app and comes back. */
  private static LockActivity lockOnThenReturn(String pin) {
    ActivityController<LockSettingActivity> settings =
        Robolectric.buildActivity(LockSettingActivity.class).setup();
    LockSettingActivity screen = settings.get();
    // The switch does not turn the lock on by itself; it starts SetPasswordActivity, whose intent
    // is kept so it can be answered below.
    screen.binding.lockSwitch.performClick();
    Intent setIntent = shadowOf(screen).getNextStartedActivity();
    ActivityController<SetPasswordActivity> setScreen =
        Robolectric.buildActivity(SetPasswordActivity.class, setIntent).setup();
    SetPasswordActivity set = setScreen.get();
    type(set, R.id.pin_lock_view, pin);
    // The PIN is entered a second time to confirm it, and only then is the set screen expected to
    // finish.
    type(set, R.id.pin_lock_view, pin);
    assertTrue(set.isFinishing());
    setScreen.pause().stop().destroy();
    // Robolectric does not return activity results on its own, so the set screen's result code is
    // handed back to the lock settings by hand; the lock flag is checked after that delivery.
    shadowOf(screen).receiveResult(setIntent, shadowOf(set).getResultCode(), null);
    assertTrue(Hawk.get("KEY_ENABLE_LOCK", false));

    settings.pause().stop();
    // Stopping and then restarting the settings screen stands in for leaving the app and coming
    // back; that return is what starts LockActivity from this screen.
    settings.restart().resume();
    return next(screen, LockActivity.class);
  }

  @Test
  public void proUserSetsAPinAndTheLockOnReturnAcceptsOnlyThatPin() {
    signIn("lock@example.com", true);
    LockActivity lock = lockOnThenReturn("2580");

    // A wrong PIN leaves the lock screen open and shows its red hint.
    type(lock, R.id.pinLockView, "1111");
    assertFalse(lock.isFinishing());
    assertEquals(View.VISIBLE, lock.hintRed.getVisibility());

    // The right PIN finishes the lock with RESULT_OK, and for a pro user the lock stays enabled.
    type(lock, R.id.pinLockView, "2580");
    assertTrue(lock.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    assertTrue(Hawk.get("KEY_ENABLE_LOCK", false));
  }

  @Test
  public void nonProUserLosesTheLockOnceUnlocked() {
    signIn("free@example.com", false);
    LockActivity lock = lockOnThenReturn("1234");

    // For a free user the right PIN still unlocks, but it shows the exchange tip toast and clears
    // both the lock flag and the stored PIN.
    type(lock, R.id.pinLockView, "1234");
    assertTrue(lock.isFinishing());
    assertEquals(lock.getString(R.string.pwd_exchange_tips), ShadowToast.getTextOfLatestToast());
    assertFalse(Hawk.get("KEY_ENABLE_LOCK", false));
    assertNull(Hawk.get("KEY_PIN", null));
  }

  // ---- settings hub, lab, about ----

  /** Opens the screen the app last started through ARouter (from the application). */
  private static <T extends Activity> T routed(Class<T> screen) {
    // Screens started through a router are recorded on the application's shadow rather than on the
    // activity that was tapped, so that is where the intent is read.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return open(screen, intent);
  }

  @Test
  public void settingsRowsFollowTheSignInTheReferralRowClearsItsRedDotAndLogoutSignsOut() {
    // Signed out, the logout and promotion rows are hidden, and tapping the account row shows the
    // login hint dialog instead of opening a screen.
    SettingActivity out = open(SettingActivity.class, null);
    assertEquals(View.GONE, out.logoutContainer.getVisibility());
    assertEquals(View.GONE, out.promotion.getVisibility());
    out.findViewById(R.id.account_info).performClick();
    idle();
    assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog);

    User.setCurrent(TestApp.register("settingstest.hub@example.com", "secret1"));
    SettingActivity in = open(SettingActivity.class, null);
    assertEquals(User.getCurrent().getName(), in.userName.getText().toString());
    // Signed in, the referral row shows its red dot until tapped; tapping it opens WebActivity and
    // hides the dot.
    assertEquals(View.VISIBLE, in.redDot.getVisibility());
    in.promotion.performClick();
    idle();
    assertEquals(WebActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
    assertEquals(View.GONE, in.redDot.getVisibility());
    // A newly opened settings screen also hides the dot, so the cleared state is stored and not
    // only set on the old view.
    assertEquals(View.GONE, open(SettingActivity.class, null).redDot.getVisibility());

    in.findViewById(R.id.logout).performClick();
    idle();
    // Logout clears the current user and finishes the settings screen.
    assertNull(User.getCurrent());
    assertTrue(in.isFinishing());
  }

  @Test
  public void fifthTapOnTheVersionOpensTheLabWhereTheImagePickerIsTurnedOn() {
    SettingActivity settings = open(SettingActivity.class, null);
    // The looper runs between the five taps so each click's handler finishes before the next tap;
    // the fifth tap routes to LabActivity.
    for (int tap = 0; tap < 5; tap++) {
      settings.version.performClick();
      idle();
    }
    LabActivity lab = routed(LabActivity.class);
    assertFalse(lab.checkBox.isChecked());
    lab.checkBox.performClick();
    // The checkbox writes KEY_INAPP_IMAGE_PICKER as soon as it is clicked, and a new LabActivity
    // reads it back as checked.
    assertTrue(Hawk.get("KEY_INAPP_IMAGE_PICKER", false));
    assertTrue(open(LabActivity.class, null).checkBox.isChecked());
  }

  @Test
  public void newLabOpensTheSidebarSwitchesSharesTheLogsAndSwitchesEnvironmentSigningOut() {
    User.setCurrent(TestApp.register("settingstest.lab@example.com", "secret1"));
    NewLabActivity lab = open(NewLabActivity.class, null);
    lab.findViewById(R.id.custom_sidebar_item).performClick();
    CustomSidebarLabActivity sidebar = next(lab, CustomSidebarLabActivity.class);
    // The sidebar's AI find flag starts true, and one click on its switch sets it to false in
    // MMKV.
    assertTrue(MMKVConstants.INSTANCE.getCUSTOM_SHOW_AI_FIND());
    sidebar.getBinding().aiFindMenu.getSwitch().performClick();
    assertFalse(MMKVConstants.INSTANCE.getCUSTOM_SHOW_AI_FIND());

    lab.findViewById(R.id.share_log_item).performClick();
    // The log share starts a chooser whose EXTRA_INTENT holds the send intent; that intent's
    // stream is a file provider Uri under /cache/logZip/.
    Intent chooser = shadowOf(lab).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.elvaria.app.fileprovider", zip.getAuthority());
    assertTrue(zip.getPath(), zip.getPath().startsWith("/cache/logZip/"));

    // The environment flag is read before the taps, so the check holds whichever environment the
    // run starts in; ten taps on the logo flip it and sign the user out.
    boolean test = MMKVConstants.INSTANCE.getIS_TEST_ENVIRONMENT();
    for (int tap = 0; tap < 10; tap++) {
      lab.findViewById(R.id.logo_iv).performClick();
    }
    assertEquals(!test, MMKVConstants.INSTANCE.getIS_TEST_ENVIRONMENT());
    assertNull(User.getCurrent());
  }

  @Test
  public void aboutFromSettingsRatesTheAppInTheStoreAndStopsAskingForRatings() {
    SettingActivity settings = open(SettingActivity.class, null);
    settings.findViewById(R.id.about).performClick();
    AboutActivity about = routed(AboutActivity.class);
    // Rating from the about screen opens a market: Uri with ACTION_VIEW and sets the rating dialog
    // count to 999.
    about.findViewById(R.id.rl_ratting).performClick();
    idle();
    Intent store = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market", store.getData().getScheme());
    assertEquals(999, (int) Hawk.get("KEY_RATTING_DIALOG_COUNT", 0));
  }
}
