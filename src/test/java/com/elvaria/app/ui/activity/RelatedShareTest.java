package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.ui.view.dialog.MemoRelatedShareDialog;

import app.memo.MemoRepository;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sharing a memo with related memos picked in the related-memos share sheet: one image of them, saved to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class RelatedShareTest {

  private ActivityController<Activity> host;
  private ActivityController<RelatedShareActivity> share;

  @After
  public void close() {
    share.pause().stop().destroy();
    host.pause().stop().destroy();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static Memo written(String text) {
    Memo memo = (Memo) TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo(text, "android", null, null));
    MemoRepository.getInstance().saveMemo(memo);
    return memo;
  }

  private static String textOf(View view) {
    return ((MemoView) view).aztecText.getText().toString();
  }

  @Test
  public void thePickedRelatedMemoIsSharedInOneImageWithItsMemo() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    User.setCurrent(TestApp.register("relatedshare.ann@example.com", "secret1"));
    Memo origin = written("Walking helps me think");
    Memo picked = written("Ideas come on long walks");
    Memo other = written("Buy bread");
    host = Robolectric.buildActivity(Activity.class).setup();
    MemoRelatedShareDialog sheet = new MemoRelatedShareDialog(host.get(), origin, Arrays.asList(picked, other), 2132017600);
    sheet.show();
    idle();
    RecyclerView list = sheet.findViewById(R.id.memo_rv);
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    sheet.findViewById(R.id.confirm_btn).performClick();

    Intent next = shadowOf(host.get()).getNextStartedActivity();
    assertEquals(RelatedShareActivity.class.getName(), next.getComponent().getClassName());
    share = Robolectric.buildActivity(RelatedShareActivity.class, next).setup();
    idle();
    RelatedShareActivity screen = share.get();
    assertTrue(textOf(screen.findViewById(R.id.share_memo_view)).contains("Walking helps me think"));
    assertTrue(textOf(screen.findViewById(R.id.share_memo_view1)).contains("Ideas come on long walks"));
    assertEquals(View.GONE, screen.findViewById(R.id.share_memo_view2).getVisibility());

    screen.findViewById(R.id.second_button).performClick();
    idle();

    File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/elvaria").listFiles();
    assertEquals(1, saved.length);
    Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
    assertNotNull(image);
    View container = screen.findViewById(R.id.share_image_container);
    assertEquals(container.getWidth(), image.getWidth());
    assertEquals(container.getHeight(), image.getHeight());
    boolean drawn = false;
    for (int y = 0; y < image.getHeight() && !drawn; y += 4) {
      for (int x = 0; x < image.getWidth() && !drawn; x += 4) {
        drawn = image.getPixel(x, y) != image.getPixel(0, 0);
      }
    }
    assertTrue("a blank image", drawn);
  }
}
