package com.elvaria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the app in its host, Robolectric, from the manifest's launcher activity,
 * follows the screens the app itself opens, prints their names and saves a screenshot of each under
 * target/screens/. Run it with `mvn -B test -Dtest=AppStart`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppStart {

  @Test
  public void start() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    File dir = new File("target/screens");
    dir.mkdirs();
    for (int step = 1; intent != null && step <= 10; step++) {
      String name = intent.getComponent().getClassName();
      Class<? extends Activity> type;
      try {
        type = Class.forName(name).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        System.out.println("start: " + step + ". " + name + " (not in the build yet)");
        return;
      }
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      ShadowLooper.idleMainLooper();
      File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
      screenshot(activity, png);
      System.out.println("start: " + step + ". " + name + " -> " + png);
      intent = shadowOf(activity).getNextStartedActivity();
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
