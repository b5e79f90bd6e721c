package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.User;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sharing a memo from its card menu (in the search results): the card image with the memo's text, saved to the album or handed to WeChat.
 * The album is the device's media store (MediaStoreProvider).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ShareCardTest {

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Taps the view and lets the main looper run (the debounced click listeners re-arm there). */
  private static void tap(View view) {
    view.performClick();
    idle();
  }

  /**
   * Signs in with one memo, finds it with search, taps share in its card menu and opens the screen that starts.
   * (Search, not the feed: the feed opens the memo store, whose native library this graphics mode's sandbox
   * can't load a second time in one test JVM.)
   */
  private static ShareCardActivity shareFromSearch(String email, String text) {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    User.setCurrent(TestApp.register(email, "secret1"));
    TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo(text, "android", null, null));
    Intent search = new Intent(app, SearchActivity.class).putExtra("keyword", text.split(" ")[0]);
    SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    RecyclerView list = results.findViewById(R.id.list);
    TestApp.await(() -> list.getAdapter().getItemCount() == 2);
    idle();
    tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more));
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    tap(menu.getContentView().findViewById(R.id.share));
    Intent share = shadowOf(results).getNextStartedActivity();
    assertEquals(ShareCardActivity.class.getName(), share.getComponent().getClassName());
    ShareCardActivity screen = Robolectric.buildActivity(ShareCardActivity.class, share).setup().get();
    idle();
    return screen;
  }

  /** The image in the file, checked to be the card (its width) with drawing on it (more than one colour). */
  private static void assertCardImage(ShareCardActivity screen, File file) {
    Bitmap image = BitmapFactory.decodeFile(file.getPath());
    assertNotNull("no image in " + file, image);
    assertEquals(screen.scrollView.getWidth(), image.getWidth());
    int first = image.getPixel(0, 0);
    boolean drawn = false;
    for (int y = 0; y < image.getHeight() && !drawn; y += 4) {
      for (int x = 0; x < image.getWidth() && !drawn; x += 4) {
        drawn = image.getPixel(x, y) != first;
      }
    }
    assertTrue("a blank image", drawn);
  }

  @Test
  public void savingTheCardPutsItsImageInTheAlbum() {
    ShareCardActivity screen = shareFromSearch("card@example.com", "Sunrise over the lake #travel");
    assertTrue(screen.memoView.aztecText.getText().toString().contains("Sunrise over the lake #travel"));

    tap(screen.findViewById(R.id.save));

    assertCardImage(screen, new File(Environment.getExternalStorageDirectory(), "DCIM/" + screen.memo.getSlug() + ".jpg"));
  }

  @Test
  public void shareToWechatHandsTheCardImageToWechat() throws Exception {
    ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
    IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
    images.addCategory(Intent.CATEGORY_DEFAULT);
    images.addDataType("image/*");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, images);
    ShareCardActivity screen = shareFromSearch("wechat.share@example.com", "Notes from the talk");

    tap(screen.findViewById(R.id.share_wechat));

    Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.tencent.mm", sent.getPackage());
    assertCardImage(screen, new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
  }
}
