/*
 * Drives the app's Retrofit interfaces and LoginActivity against the StubServer that TestApp
 * starts, with TestApp.answer and await running the main looper until ApiCallback reports. The
 * server lives for the whole JVM, so each test registers its own email. The tests cover signing in
 * then listing memos by tag, a rejected password, a forced error code, and an expired session.
 */
package com.elvaria.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.LoginActivity;
import com.elvaria.stub.StubServer;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's network stack (ApiClient, its Retrofit interfaces, ApiCallback) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

  /**
   * Builds the real screen, fills both fields and taps login; the reply arrives later on the main
   * looper, so callers await its effect.
   */
  private static LoginActivity login(String email, String password) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.edit_email)).setText(email);
    ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    login.findViewById(R.id.btn_login).performClick();
    return login;
  }

  @Test
  public void loggedInUserWritesATaggedMemoAndListsItByThatTag() {
    TestApp.register("ann@example.com", "secret1");
    login("ann@example.com", "secret1");
    // The tap only sends the request: the current user is set once the reply has been handled on
    // the main looper.
    TestApp.await(() -> User.getCurrent() != null);
    assertEquals("ann@example.com", User.getCurrent().getEmail());

    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    TestApp.answer(memos.createMemo("first #idea", "android", null, null));
    TestApp.answer(memos.createMemo("second, untagged", "android", null, null));
    // Page 0 of 20 filtered by the tag "idea": of the two memos just written, only the tagged one
    // comes back.
    Memo[] tagged = (Memo[]) TestApp.answer(memos.mine(0, 20, "idea", null, null));

    assertEquals(1, tagged.length);
    assertEquals("first #idea", tagged[0].getContent());
  }

  @Test
  public void wrongPasswordShowsTheServersMessageAndStays() {
    TestApp.register("bob@example.com", "secret2");
    LoginActivity login = login("bob@example.com", "wrong");
    TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);

    // The toast carries the server's own message, passed through ApiCallback's error path.
    assertEquals("The email or password is wrong", ShadowToast.getTextOfLatestToast());
    assertNull(User.getCurrent());
    // The screen stays open after a failed login.
    assertFalse(login.isFinishing());
  }

  @Test
  public void serverErrorCodeReachesTheErrorPath() {
    // failNext makes the next request fail with this code and message; here that request is
    // sendVerifyCode.
    TestApp.server.failNext(StubServer.BAD_REQUEST, "Try again later");
    Object result = TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).sendVerifyCode("cid@example.com"));

    assertTrue(result instanceof ApiErrorMessage);
    // The error keeps the server's code and message as it sent them.
    assertEquals(StubServer.BAD_REQUEST, ((ApiErrorMessage) result).code);
    assertEquals("Try again later", ((ApiErrorMessage) result).message);
  }

  @Test
  public void expiredLoginLogsTheUserOut() {
    User.setCurrent(TestApp.register("dan@example.com", "secret3"));
    TestApp.server.expireSessions();
    // refresh asks the server again; once the session is rejected, both the current user and its
    // KEY_USER record in Hawk are cleared.
    User.refresh();
    TestApp.await(() -> User.getCurrent() == null);

    assertNull(User.getCurrent());
    assertNull(Hawk.get("KEY_USER"));
  }
}
