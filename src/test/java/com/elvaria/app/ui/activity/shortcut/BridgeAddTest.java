/*
 * Drives BridgeAdd with the intents the system would send it and checks where each one ends up in
 * MainActivity's input card. The run helper builds BridgeAdd, drains the main looper and takes the
 * activity it started. The main helper then asserts that this activity is MainActivity, starts it
 * with the same intent and lets one second of looper time pass. Tests that expect to reach Main
 * first make a registered user current. With no current user, the text-share test shows the bridge
 * sending the user to the guide instead.
 */
package com.elvaria.app.ui.activity.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.service.QsTileService;
import com.elvaria.app.ui.activity.GuideV2Activity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.GridImage;
import com.elvaria.app.ui.view.InputCardView;

import app.memo.FileUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** The system's ways into a new memo: text and images shared from another app and the Quick Settings tile, through BridgeAdd. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // windows shown as on a device, so Fresco loads the pictures
public class BridgeAddTest {

  /** Starts the intent's screen and returns the intent of the screen it opened next. */
  private static Intent run(Intent intent) {
    Robolectric.buildActivity(BridgeAdd.class, intent).setup();
    // Runs the tasks already queued on the main looper, so a start that BridgeAdd posts instead of
    // making at once is also recorded.
    shadowOf(Looper.getMainLooper()).idle();
    // Takes the oldest recorded start off the application's queue; another call would return the
    // next one, or null once none is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Opens Main with the bridge's intent and lets its delayed input handling run. */
  private static MainActivity main(Intent intent) {
    // Fails early when the bridge routed somewhere else, such as the guide, instead of building
    // the wrong screen.
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Tasks posted with a delay longer than this one second would not have run yet when the card
    // is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return main;
  }

  @Test
  public void textSharedFromAnotherAppOpensTheInputWithItAndANewUserGetsTheGuide() {
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Read later: the quiet garden");
    // Resolving through the package manager tests the manifest's intent filter, not just the
    // class: the assert below fails if no activity, or a different one, claims ACTION_SEND for
    // text/plain.
    share.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0)
        .activityInfo.getComponentName());
    assertEquals(BridgeAdd.class.getName(), share.getComponent().getClassName());

    // No user is current yet, so the same share goes to the guide screen instead of Main.
    assertEquals(GuideV2Activity.class.getName(), run(share).getComponent().getClassName());

    // With a registered user now current, the identical intent runs again and this time reaches
    // Main.
    User.setCurrent(TestApp.register("bridge@example.com", "secret1"));
    MainActivity main = main(run(share));
    assertEquals("Read later: the quiet garden", main.mainFragment.inputCard.editText.getText().toString());
    assertTrue(main.mainFragment.inputCard.isExpanded);
  }

  @Test
  public void imageSharedFromTheGalleryIsUploadedFromMainsInput() throws IOException {
    User.setCurrent(TestApp.register("bridge.image@example.com", "secret1"));
    // Storage permissions are granted up front so that reading the shared content URI is not
    // refused.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Backs the MediaStore authority with a provider, so the resolver's insert and
    // openOutputStream calls below have somewhere to go.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM");
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "shared.png");
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    // This content URI is what a gallery would put in EXTRA_STREAM, and the uploaded file is later
    // matched against it.
    Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    try (OutputStream out = resolver.openOutputStream(photo)) {
      // Writes a 40 by 30 ARGB_8888 bitmap as a PNG at quality 100, so the URI points at a real
      // image that can be decoded.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo)
        .setClass(RuntimeEnvironment.getApplication(), BridgeAdd.class);

    InputCardView input = main(run(share)).mainFragment.inputCard;
    // The upload does not finish on the test thread, so the test waits until the card holds
    // exactly one file and that file reports its upload finished.
    TestApp.await(() -> input.fileAdapter.files.size() == 1 && input.fileAdapter.files.get(0).isUploadFinish());
    assertEquals(photo.toString(), input.fileAdapter.files.get(0).localUrl);
  }

  @Test
  public void imagesALinkNamesAreDownloadedAndSentWithTheMemoAndAMissingOneIsDropped() throws IOException {
    User.setCurrent(TestApp.register("bridge.link@example.com", "secret1"));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // the cache directory the downloads go to has room, as on a device
    ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100_000, 50_000, 50_000);
    List<String> urls = new ArrayList<>();
    for (int i = 0; i < 2; i++) {   // two images already on the object store, by the app's own uploader
      File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "linked" + i + ".png");
      try (OutputStream out = new FileOutputStream(png)) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Only onSuccess is overridden; each success adds the file's URL to urls.
      FileUploader.upload(Uri.fromFile(png).toString(), new FileUploader.UploadCallback() {
        @Override
        public void onSuccess(String key, StoreFile file) {
          urls.add(file.getUrl());
        }
      });
      // Makes an effectively final copy for the lambda: 1 after the first pass and 2 after the
      // second, so each pass waits for its own upload.
      int uploaded = i + 1;
      TestApp.await(() -> urls.size() == uploaded);
    }
    urls.add(urls.get(0).replace("linked", "nowhere"));   // a key the store never had: 404
    // The link carries the text as content and, as image_urls, a URI-encoded JSON array of three
    // URLs: the two uploads and the 404 copy of the first.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elvaria://create?content=From%20the%20web&image_urls="
        + Uri.encode(new JSONArray(urls).toString()))).setClass(RuntimeEnvironment.getApplication(), BridgeAdd.class);

    MainActivity main = main(run(link));
    InputCardView input = main.mainFragment.inputCard;
    assertEquals("From the web", input.editText.getText().toString());
    // Three URLs went in, so two files that each have an id above zero show that the missing image
    // was dropped and both real ones were saved.
    TestApp.await(() -> input.fileAdapter.files.size() == 2 && input.fileAdapter.files.stream().allMatch(f -> f.getId() > 0));
    // the grid cell shows the picture, which goes through Fresco's resize-and-rotate step
    GridImage cell = (GridImage) input.rc.getChildAt(0);
    TestApp.await(() -> cell.image.getHierarchy().hasImage());
    assertTrue(cell.image.getHierarchy().hasImage());
    // Sends the memo; the user's list on the server is then polled until it holds this new user's
    // single memo.
    input.deploy();
    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    TestApp.await(() -> ((Memo[]) TestApp.answer(memos.mine(0, 20, null, null, null))).length == 1);
    Memo sent = ((Memo[]) TestApp.answer(memos.mine(0, 20, null, null, null)))[0];
    assertTrue(sent.getContent().contains("From the web"));
    assertEquals(2, sent.getFiles().size());
  }

  @Test
  public void quickSettingsTileOpensANewMemo() {
    User.setCurrent(TestApp.register("tile@example.com", "secret1"));
    // Calling onClick on the created service stands in for the user tapping the tile.
    Robolectric.buildService(QsTileService.class).create().get().onClick();
    Intent bridge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(BridgeAdd.class.getName(), bridge.getComponent().getClassName());

    MainActivity main = main(run(bridge));
    assertTrue(main.mainFragment.inputCard.isExpanded);
    // Unlike a share, the tile brings no text, so the input opens expanded and empty.
    assertEquals("", main.mainFragment.inputCard.editText.getText().toString());
  }
}
