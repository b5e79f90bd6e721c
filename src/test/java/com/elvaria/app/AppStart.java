package com.elvaria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the app in its host, Robolectric, from the manifest's launcher activity,
 * follows the screens the app itself opens, prints their names and saves a screenshot of each under
 * target/screens/: first as a new user, then as a signed-in user with a few memos (registered and
 * logged in through the app's own classes against TestApp.server) starting from the launcher again. Run it with `mvn -B test -Dtest=AppStart`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppStart {

  @Test
  public void start() throws Exception {
    File dir = new File("target/screens");
    dir.mkdirs();
    // a new user: nobody signed in, nothing on the device
    follow(launcher(), dir, "");
    // a signed-in user with memos, then the launcher again
    signIn("start@example.com", "secret1");
    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    TestApp.answer(memos.createMemo("<p>Plan the week #work</p>", "android", null, null));
    TestApp.answer(memos.createMemo("<p>Call the bank #todo</p>", "android", null, null));
    TestApp.answer(memos.createMemo("<p>A walk by the river, then #ideas for the garden</p>", "android", null, null));
    follow(launcher(), dir, "signed-in-");
  }

  private static Intent launcher() {
    return RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
  }

  /** Starts the intent's screen and each screen it opens in turn, printing and saving each one. */
  private static void follow(Intent intent, File dir, String prefix) throws IOException {
    for (int step = 1; intent != null && step <= 10; step++) {
      String name = intent.getComponent().getClassName();
      Class<? extends Activity> type;
      try {
        type = Class.forName(name).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        System.out.println("start: " + prefix + step + ". " + name + " (not in the build yet)");
        return;
      }
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      settle();
      File png = new File(dir, prefix + step + "-" + type.getSimpleName() + ".png");
      screenshot(activity, png);
      System.out.println("start: " + prefix + step + ". " + name + " -> " + png);
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  /** Lets the screen take the backend's answers (they arrive on the main looper) for about a second. */
  private static void settle() {
    for (int i = 0; i < 40; i++) {
      ShadowLooper.idleMainLooper();
      TestApp.await(() -> true);
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /** Registers through the app's UserAPI, then logs in on the app's login screen. */
  private static void signIn(String email, String password) {
    TestApp.register(email, password);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.edit_email)).setText(email);
    ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    login.findViewById(R.id.btn_login).performClick();
    TestApp.await(() -> User.getCurrent() != null);
    if (User.getCurrent() == null) {
      throw new IllegalStateException("login failed");
    }
    settle();
    // the screens the login itself opened; the start goes through the launcher again instead
    while (shadowOf(login).getNextStartedActivity() != null) {
      continue;
    }
  }

  private static void screenshot(Activity activity, File png) throws IOException {
    View root = activity.getWindow().getDecorView();
    if (root.getWidth() == 0 || root.getHeight() == 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
