/*
 * Drives sign-up, logout and the agreement gate under Robolectric, through the screens' own views.
 * Helpers build an activity through its lifecycle, tap a view and then drain the main looper, type
 * into an EditText, and take one started Intent off Robolectric's record to check which screen the
 * app asked for. Started screens are not launched automatically, so each test builds the next
 * activity itself. Agreement acceptance is read from the Hawk key KEY_AGREEMENT, which tests set
 * first whenever the agreement dialog would otherwise cover the screen under test.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.AgreementDialog;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The way in and out of an account: agreement, registration, logout, driven through the screens' own views. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

  private static <T extends Activity> T open(Class<T> screen) {
    // setup() runs the activity from create through resume and makes it visible, so views and
    // dialogs created on start exist when the test looks for them.
    return Robolectric.buildActivity(screen).setup().get();
  }

  /** Taps the view, then lets the main looper run (the debounced click listeners re-arm there). */
  private static void tap(Object screen, int id) {
    // Dialog and Activity each have their own findViewById with no shared type, hence the runtime
    // check; passing any other object throws ClassCastException.
    View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  /** Checks the screen the app opened last (by an Intent or an ARouter path) and returns its Intent. */
  private static Intent assertOpened(Class<? extends Activity> screen) {
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Each call consumes one recorded Intent. A null result is compared as null, so a missing
    // launch fails with a readable mismatch instead of a NullPointerException.
    assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    return next;
  }

  @Test
  public void registeringWithTheIssuedCodeOpensMainAndClosesOnboarding() {
    // Accepting the agreement up front keeps the AgreementDialog from appearing over the guide,
    // login and register screens.
    Hawk.put("KEY_AGREEMENT", true);
    GuideV2Activity guide = open(GuideV2Activity.class);
    tap(guide, R.id.btn_go_login);
    assertOpened(LoginActivity.class);
    // assertOpened only checks the Intent, so the login screen is built by hand to continue the
    // flow.
    LoginActivity login = open(LoginActivity.class);
    tap(login, R.id.btn_go_register);
    assertOpened(RegisterActivity.class);
    RegisterActivity register = open(RegisterActivity.class);

    String email = "onboard.eve@example.com";
    type(register, R.id.edit_email, email);
    tap(register, R.id.send_verify_code);
    // The verify code is read from the server only after the screen records a positive send time,
    // meaning the send request has gone out.
    TestApp.await(() -> register.lastVerifySendTime > 0);
    type(register, R.id.edit_verify_code, TestApp.server.verifyCode(email));
    type(register, R.id.edit_password, "secret7");
    type(register, R.id.edit_repeat_password, "secret7");
    ((CheckBox) register.findViewById(R.id.privacy_checkbox)).setChecked(true);
    // btn_next only moves to the second page, where the nickname is entered; the account is
    // created by btn_register.
    tap(register, R.id.btn_next);
    assertEquals(View.VISIBLE, register.findViewById(R.id.page2).getVisibility());
    type(register, R.id.edit_nickname, "Eve");
    tap(register, R.id.btn_register);
    TestApp.await(() -> register.isFinishing());

    assertNotNull("registration signed nobody in", User.getCurrent());
    assertEquals(email, User.getCurrent().getEmail());
    // The user must be both current in memory and stored under KEY_USER in Hawk.
    assertEquals(email, ((User) Hawk.get("KEY_USER")).getEmail());
    assertOpened(MainActivity.class);
    // The messages describe the failure: both earlier onboarding screens are expected to have
    // finished themselves.
    assertTrue("the guide stays open", guide.isFinishing());
    assertTrue("login stays open", login.isFinishing());
  }

  @Test
  public void logoutInSettingsClearsTheUserAndOpensLogin() throws IOException {
    Hawk.put("KEY_AGREEMENT", true);
    String email = "onboard.fay@example.com";
    UserAPI users = ApiClient.getRetrofit().create(UserAPI.class);
    users.sendVerifyCode(email).execute();
    // Registers through the API instead of the screens, using the same three steps the screen
    // uses: send a code, read it from the server, register.
    User.setCurrent(users.register(email, TestApp.server.verifyCode(email), "secret8", "Fay", "test", 0, "en")
        .execute().body().data);
    MainActivity main = open(MainActivity.class);
    SettingActivity settings = open(SettingActivity.class);
    assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_container).getVisibility());
    // Drops the Intents recorded so far, so that assertOpened below sees only what the logout
    // started.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

    tap(settings, R.id.logout);

    assertNull(User.getCurrent());
    assertFalse(Hawk.contains("KEY_USER"));
    assertOpened(LoginActivity.class);
    assertTrue(main.isFinishing());
    assertTrue(settings.isFinishing());
  }

  @Test
  public void agreementDialogHoldsGuideLoginAndRegisterUntilAccepted() {
    open(GuideV2Activity.class);
    assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    LoginActivity declined = open(LoginActivity.class);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof AgreementDialog);
    // Back must not dismiss the agreement; only its buttons close it.
    dialog.onBackPressed();
    assertTrue("back dismissed the agreement", dialog.isShowing());
    tap(dialog, R.id.btn_cancel);
    // Declining finishes the screen that hosted the dialog and leaves KEY_AGREEMENT unset, so it
    // reads false by default.
    assertTrue("declining keeps login open", declined.isFinishing());
    assertFalse(Hawk.get("KEY_AGREEMENT", false));

    RegisterActivity register = open(RegisterActivity.class);
    dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof AgreementDialog);
    tap(dialog, R.id.btn_ok);
    assertTrue(Hawk.get("KEY_AGREEMENT", false));
    assertFalse(dialog.isShowing());
    assertFalse(register.isFinishing());

    open(LoginActivity.class);
    // No new dialog is created for the later login, so the latest dialog is still the one that was
    // accepted.
    assertSame("asked again after accepting", dialog, ShadowDialog.getLatestDialog());
  }

  @Test
  public void acceptingOnTheAgreementScreenRecordsItAndOpensWelcome() {
    // On the standalone agreement screen, cancel only finishes the screen. Ok records
    // KEY_AGREEMENT in Hawk, sets a sync flag in App.prefs and App.agreed, and then starts
    // Welcome.
    AgreementActivity declined = open(AgreementActivity.class);
    tap(declined, R.id.btn_cancel);
    assertTrue(declined.isFinishing());
    assertFalse(Hawk.get("KEY_AGREEMENT", false));

    AgreementActivity agreement = open(AgreementActivity.class);
    tap(agreement, R.id.btn_ok);

    assertTrue(Hawk.get("KEY_AGREEMENT", false));
    assertTrue(App.prefs.getBoolean("KEY_AGREEMENT_SYNC_PROGRESS", false));
    assertTrue(App.agreed);
    assertTrue(agreement.isFinishing());
    // WelcomeActivity is built from the Intent the agreement screen started, so it gets the same
    // extras the app passed.
    Robolectric.buildActivity(WelcomeActivity.class, assertOpened(WelcomeActivity.class)).setup();
    assertFalse("Welcome asks for the agreement again",
        ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
  }
}
