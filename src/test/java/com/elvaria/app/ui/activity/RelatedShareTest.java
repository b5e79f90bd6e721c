/*
 * Robolectric tests that share related memos as images, through the related-memos share sheet and
 * through the insight dialog over a related sheet. Each test registers a user, writes memos to
 * both the server and the local repository, and opens a host screen. It then follows each started
 * intent into the next activity, building that activity from the intent. Afterwards it checks the
 * picture files under the external Pictures/elvaria folder and the server's insight history. The
 * host, share and opened controllers are shared fields that close tears down. Native graphics mode
 * and the fixed screen qualifiers give the saved bitmaps real pixels and a predictable size.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.ui.InsightShareActivity;
import com.elvaria.app.ui.activity.floatt.FloatMemoActivity;
import com.elvaria.app.ui.activity.insight.InsightHistoryActivity;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.ui.view.dialog.MemoRelatedShareDialog;
import com.elvaria.app.vm.InsightHistoryResponse;

import app.memo.MemoRepository;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Related memos shared as images: those picked in the related-memos share sheet, and the AI insight over a related sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class RelatedShareTest {

  /**
   * The screen each test starts from. close destroys it without a null check, so every test must
   * set it.
   */
  private ActivityController<? extends Activity> host;
  /**
   * Set only when a test follows the share sheet into the share screen; otherwise it stays null
   * and close skips it.
   */
  private ActivityController<RelatedShareActivity> share;
  /**
   * Further screens a test opens, destroyed in the order they were added, before share and host.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  @Before
  public void album() {
    // Both storage permissions are granted, and a MediaStore provider is registered under the real
    // authority, so the save buttons have somewhere to write under Robolectric.
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
  }

  @After
  public void close() {
    // Screens opened later are finished before the one that started them.
    for (ActivityController<?> c : opened) c.pause().stop().destroy();
    if (share != null) share.pause().stop().destroy();
    host.pause().stop().destroy();
  }

  private static void idle() {
    // Moves the main looper's clock 500 ms on, running every task posted or delayed within that
    // span.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static Memo written(String text) {
    // The memo the server creates is also saved to the local repository, so the screens find it on
    // the device and on the server alike.
    Memo memo = (Memo) TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo(text, "android", null, null));
    MemoRepository.getInstance().saveMemo(memo);
    return memo;
  }

  /** Runs the main looper's clock on until the condition holds (answers and streamed text arrive there). */
  private static void until(BooleanSupplier condition) throws InterruptedException {
    // At most 200 rounds of 50 ms looper time, so up to 10 s of simulated time. The short real
    // sleep lets work on other threads post its results back.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(5);
    }
    // A condition still false after the last round fails the test here instead of leaving it to
    // hang.
    assertTrue(condition.getAsBoolean());
  }

  private static String textOf(View view) {
    // The view must be a MemoView; only the editor's plain text is read, without its spans.
    return ((MemoView) view).aztecText.getText().toString();
  }

  @Test
  public void thePickedRelatedMemoIsSharedInOneImageWithItsMemo() {
    User.setCurrent(TestApp.register("relatedshare.ann@example.com", "secret1"));
    Memo origin = written("Walking helps me think");
    Memo picked = written("Ideas come on long walks");
    Memo other = written("Buy bread");
    host = Robolectric.buildActivity(Activity.class).setup();
    MemoRelatedShareDialog sheet = new MemoRelatedShareDialog(host.get(), origin, Arrays.asList(picked, other), 2132017600);
    sheet.show();
    idle();
    // Confirming with nothing picked only shows a toast and starts no screen, so the intent popped
    // later comes from the second confirm.
    sheet.findViewById(R.id.confirm_btn).performClick();   // none picked yet
    assertEquals(host.get().getString(R.string.related_share_none_picked), ShadowToast.getTextOfLatestToast());
    RecyclerView list = sheet.findViewById(R.id.memo_rv);
    // Row 0 is the first related memo passed to the sheet, picked here.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    sheet.findViewById(R.id.confirm_btn).performClick();

    // The intent is taken off the host's queue, and the share screen is built from it so its
    // extras arrive.
    Intent next = shadowOf(host.get()).getNextStartedActivity();
    assertEquals(RelatedShareActivity.class.getName(), next.getComponent().getClassName());
    share = Robolectric.buildActivity(RelatedShareActivity.class, next).setup();
    idle();
    RelatedShareActivity screen = share.get();
    assertTrue(textOf(screen.findViewById(R.id.share_memo_view)).contains("Walking helps me think"));
    assertTrue(textOf(screen.findViewById(R.id.share_memo_view1)).contains("Ideas come on long walks"));
    // One memo was picked, so the third memo slot stays hidden.
    assertEquals(View.GONE, screen.findViewById(R.id.share_memo_view2).getVisibility());

    // The second button saves the composed image; the idle lets the save finish before the folder
    // is read.
    screen.findViewById(R.id.second_button).performClick();
    idle();

    File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/elvaria").listFiles();
    // Exactly one file, the one this save wrote.
    assertEquals(1, saved.length);
    Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
    assertNotNull(image);
    View container = screen.findViewById(R.id.share_image_container);
    // The bitmap matches the container's laid-out size, which the fixed qualifiers keep stable.
    assertEquals(container.getWidth(), image.getWidth());
    assertEquals(container.getHeight(), image.getHeight());
    boolean drawn = false;
    // Every fourth pixel in both directions is compared with the top-left pixel, stopping at the
    // first difference. An image of one colour throughout fails as blank.
    for (int y = 0; y < image.getHeight() && !drawn; y += 4) {
      for (int x = 0; x < image.getWidth() && !drawn; x += 4) {
        drawn = image.getPixel(x, y) != image.getPixel(0, 0);
      }
    }
    assertTrue("a blank image", drawn);
  }

  @Test
  public void anInsightFromARelatedSheetTellsWhatTheMemosShareIsKeptInTheHistoryAndSavedAsAnImage() throws Exception {
    User.setCurrent(TestApp.register("relatedshare.insight@example.com", "secret1"));
    // Fifteen unrelated memos are written before the three #garden memos, so the related sheet has
    // to choose among more than just the memos that matter.
    for (int i = 0; i < 15; i++) written("<p>filler " + i + "</p>");
    written("<p>roses in bloom #garden</p>");
    Memo seeds = written("<p>seeds to sow #garden</p>");
    written("<p>soil for roses #garden</p>");
    // The server marks the account Pro, then the user is refreshed and awaited so the current user
    // reports Pro before the memo screen opens.
    TestApp.server.setPro("relatedshare.insight@example.com", true);
    User.refresh();
    TestApp.await(() -> User.getCurrent().isPro());
    ActivityController<FloatMemoActivity> memoScreen = Robolectric.buildActivity(FloatMemoActivity.class).setup();
    host = memoScreen;
    // Opening the seeds memo through the event is what makes the screen build its related dialog,
    // fetched on the next line.
    memoScreen.get().handleMemoEvent(new AnnotateOpenEvent("ACTION_OPEN", seeds, 1));
    Dialog sheet = memoScreen.get().getRelatedDialog();
    RecyclerView list = sheet.findViewById(R.id.list);
    // The related list fills asynchronously, so the test waits for its first row.
    until(() -> list.getChildCount() > 0);
    assertEquals(list.getWidth(), list.getChildAt(0).getWidth());   // the sheet's cards span it
    sheet.findViewById(R.id.related_insight).performClick();
    Dialog insight = ShadowDialog.getLatestDialog();
    TextView text = insight.findViewById(R.id.content_view);
    // The insight text arrives in pieces, so the test waits for the dates line. The tag line
    // counts three #garden memos, the three written above.
    until(() -> text.getText().toString().contains("Dates: all on"));
    assertTrue(text.getText().toString().contains("Tags: #garden (3)"));
    // The dialog's description shows the text of the memo the sheet was opened from.
    assertTrue(((TextView) insight.findViewById(R.id.insight_desc_tv)).getText().toString().contains("seeds to sow #garden"));

    insight.findViewById(R.id.save_btn).performClick();
    // Saving starts the insight share screen from the memo screen. It is built from that intent
    // and kept at index 0 of opened so close finishes it.
    opened.add(Robolectric.buildActivity(InsightShareActivity.class, shadowOf(memoScreen.get()).getNextStartedActivity()).setup());
    opened.get(0).get().findViewById(R.id.second_button).performClick();
    idle();
    File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/elvaria").listFiles();
    // One image in the folder, the insight just saved.
    assertEquals(1, saved.length);

    // The history screen goes to index 1 of opened and should list the one insight, titled by its
    // tag.
    opened.add(Robolectric.buildActivity(InsightHistoryActivity.class).setup());
    RecyclerView rows = opened.get(1).get().findViewById(R.id.history_rv);
    until(() -> rows.getChildCount() == 1);
    assertEquals("#garden", ((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    opened.get(1).get().findViewById(R.id.clear_tv).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    // Clearing is confirmed in the dialog, then the test polls the server until its history list
    // is empty.
    until(() -> ((InsightHistoryResponse) TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).insightHistory())).getHistory().isEmpty());
  }
}
