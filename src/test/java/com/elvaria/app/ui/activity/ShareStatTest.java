/*
 * Exercises MemoStatsDialog, hosted by a bare Activity, against memos created on the TestApp stub
 * server and then saved into MemoRepository, where the dialog reads them. The month test reads
 * each MonthStatView's title, summary and day grid and taps a shaded day; the year test follows
 * the share button to ShareStatActivity, checks its counts, saves the captured card into the
 * pictures folder and follows another share button to the intent it starts. Both controllers are
 * fields so the @After method can destroy them; share stays null in the month test.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.dialog.MemoStatsDialog;
import com.elvaria.app.ui.view.stat.MonthStatView;

import app.memo.MemoRepository;

import java.io.File;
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
import org.robolectric.annotation.GraphicsMode;

/** The stats dialog's month page, and sharing a year's statistics from its year page: the image of the share screen, saved to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ShareStatTest {

  private ActivityController<Activity> host;
  private ActivityController<ShareStatActivity> share;

  @After
  public void close() {
    // Only the year test builds the share screen, so it may still be null here.
    if (share != null) {
      share.pause().stop().destroy();
    }
    host.pause().stop().destroy();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  @Test
  public void theMonthPageCountsTheMemosAndWordsWrittenEachMonth() {
    User.setCurrent(TestApp.register("sharestat.bob@example.com", "secret1"));
    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    // Each row is a memo's text and its creation time; the expected totals follow the text
    // lengths, 3 + 2 = 5 for the first month and 4 for the second.
    String[][] written = {{"abc", "2026-10-05 09:00:00"}, {"de", "2026-10-20 21:00:00"}, {"fghi", "2026-11-02 08:00:00"}};
    for (String[] memo : written) {
      // Memos are saved into the local repository because that is where the dialog reads its
      // statistics.
      MemoRepository.getInstance().saveMemo((Memo) TestApp.answer(memos.createMemo(memo[0], "android", null, memo[1])));
    }
    host = Robolectric.buildActivity(Activity.class).setup();
    MemoStatsDialog stats = new MemoStatsDialog(host.get(), "2026-11-02", 0);
    stats.show();
    idle();

    ViewGroup months = stats.findViewById(R.id.recycler_view);
    List<String> shown = new ArrayList<>();
    List<ViewGroup> grids = new ArrayList<>();
    // Only MonthStatView children are read; in each one, child 0 is the month title, child 1 the
    // summary and child 2 the grid of day cells.
    for (int i = 0; i < months.getChildCount(); i++) {
      if (months.getChildAt(i) instanceof MonthStatView) {
        ViewGroup month = (ViewGroup) months.getChildAt(i);
        shown.add(((TextView) month.getChildAt(0)).getText() + ": " + ((TextView) month.getChildAt(1)).getText());
        grids.add((ViewGroup) month.getChildAt(2));
      }
    }
    assertEquals(List.of("2026-10: 2 memos · 5 words", "2026-11: 1 memos · 4 words"), shown);

    View fifth = null;   // October 5th, a day with a memo: shaded, and a tap searches it
    // Scans the first month's grid for the cell whose text is exactly 5; the last match wins, and
    // with no match fifth stays null.
    for (int i = 0; i < grids.get(0).getChildCount(); i++) {
      if ("5".contentEquals(((TextView) grids.get(0).getChildAt(i)).getText())) {
        fifth = grids.get(0).getChildAt(i);
      }
    }
    // performClick returns true only when a click listener is set, so this also checks that the
    // day can be tapped; the tap closes the dialog.
    assertTrue(fifth.performClick());
    assertFalse(stats.isShowing());
  }

  @Test
  public void theSavedYearImageShowsTheCountsOfTheMemosWritten() {
    Application app = RuntimeEnvironment.getApplication();
    // Storage permissions and the media store provider must be in place before the share screen
    // tries to save into the album.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    User.setCurrent(TestApp.register("sharestat.ann@example.com", "secret1"));
    MemoAPI memos = ApiClient.getRetrofit().create(MemoAPI.class);
    Memo first = (Memo) TestApp.answer(memos.createMemo("one two three", "android", null, null));
    MemoRepository.getInstance().saveMemo(first);
    MemoRepository.getInstance().saveMemo((Memo) TestApp.answer(memos.createMemo("four five", "android", null, null)));
    host = Robolectric.buildActivity(Activity.class).setup();
    // The dialog opens on the day the first memo was created, the first ten characters of its
    // created_at.
    MemoStatsDialog stats = new MemoStatsDialog(host.get(), first.getCreated_at().substring(0, 10), 0);
    stats.show();
    // The share button used below is on the year page, so the tab is switched first.
    stats.findViewById(R.id.year_tab).performClick();
    idle();

    stats.findViewById(R.id.share_button).performClick();
    Intent next = shadowOf(host.get()).getNextStartedActivity();
    assertEquals(ShareStatActivity.class.getName(), next.getComponent().getClassName());
    share = Robolectric.buildActivity(ShareStatActivity.class, next).setup();
    idle();
    View card = share.get().findViewById(R.id.capture_view);
    // Both memos were created on the same day, so the card counts 2 memos on 1 day.
    assertEquals("2", ((TextView) card.findViewById(R.id.memo_count_text)).getText().toString());
    assertEquals("1", ((TextView) card.findViewById(R.id.day_count_text)).getText().toString());

    share.get().findViewById(R.id.second_button).performClick();
    idle();

    File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/elvaria").listFiles();
    // Exactly one image is expected in the folder after one save.
    assertEquals(1, saved.length);
    Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
    assertNotNull(image);
    // The saved image has the captured view's size, so the whole card was drawn, not a crop of it.
    assertEquals(card.getWidth(), image.getWidth());
    assertEquals(card.getHeight(), image.getHeight());
    // Every fourth pixel in both directions is compared with the top-left one; a single-colour
    // image fails as blank.
    boolean drawn = false;
    for (int y = 0; y < image.getHeight() && !drawn; y += 4) {
      for (int x = 0; x < image.getWidth() && !drawn; x += 4) {
        drawn = image.getPixel(x, y) != image.getPixel(0, 0);
      }
    }
    assertTrue("a blank image", drawn);

    share.get().findViewById(R.id.fifth_button).performClick();   // to Dedao: a new note with the uploaded image
    idle();
    // The next screen starts only after asynchronous work, so the test waits with peek, which
    // leaves the intent in place for getNextStartedActivity to consume.
    TestApp.await(() -> shadowOf(share.get()).peekNextStartedActivity() != null);
    Uri note = shadowOf(share.get()).getNextStartedActivity().getData();
    assertEquals(share.get().getString(R.string.share_content), note.getQueryParameter("content"));
    // The img parameter holds an array whose first entry is an http URL.
    assertTrue(note.getQueryParameter("img").startsWith("[\"http"));
  }
}
