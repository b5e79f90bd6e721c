/*
 * Exercises the memo card's popup menu and long-press sheet against the test server, and also the
 * quick input screen and the memo picker. Most tests get a Pro user and a memo from
 * proUserWithMemo. They reach a PinnedMemoCardView through cardOf, which builds a
 * FloatMemoActivity and posts an open event for the memo. chooseFromMenu opens the card's more
 * menu and clicks one item, and the test then waits until the server's memo lists show the effect.
 * Every screen a test builds is added to screens, so close can tear it down after the test.
 */
package com.elvaria.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.data.net.MemoSlugs;
import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.ui.activity.InAppReviewActivity;
import com.elvaria.app.ui.activity.InputActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.activity.floatt.FloatMemoActivity;
import com.hjq.window.EasyWindow;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The newer memo card's menu, shown by the related-memos sheet of a memo screen, the quick input screen and the memo picker. */
@RunWith(RobolectricTestRunner.class)
public class MemoCardTest {

  /**
   * Controllers for every screen a test builds, kept in the order they were built; close destroys
   * each one after the test so its windows do not carry over into the next test.
   */
  private final List<ActivityController<?>> screens = new ArrayList<>();

  @After
  public void close() {
    for (ActivityController<?> screen : screens) {
      screen.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  private static void idle() {
    // Moves the main looper clock forward 500 ms and runs each task that falls due within that
    // time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** A signed-in Pro user with one memo; that memo as the server returns it. */
  private static Memo proUserWithMemo(String email, String text) {
    User.setCurrent(TestApp.register(email, "secret1"));
    // Pro is set on the server only, so the local User is then replaced with the one getUser
    // returns, which carries the Pro flag.
    TestApp.server.setPro(email, true);
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
    return (Memo) TestApp.answer(memos().createMemo(text, "android", null, null));
  }

  /** The card at the top of the related-memos sheet that a memo screen opens for this memo. */
  private PinnedMemoCardView cardOf(Memo memo) {
    // Each call builds a new memo screen, so a test that calls this twice gets two separate
    // screens, and both are closed afterwards.
    ActivityController<FloatMemoActivity> controller = Robolectric.buildActivity(FloatMemoActivity.class).setup();
    screens.add(controller);
    // The open event for this memo is what fills the related-memos sheet; the idle lets the sheet
    // show before its card is looked up.
    controller.get().handleMemoEvent(new AnnotateOpenEvent("ACTION_OPEN", memo, 1));
    idle();
    return controller.get().getRelatedDialog().findViewById(R.id.memo_card);
  }

  private static void chooseFromMenu(BaseMemoCard card, int item) {
    // Opens the popup menu; the item is looked up in the popup's own content view rather than the
    // screen's, and then clicked.
    card.moreActionClick();
    card.popupWindow.getContentView().findViewById(item).performClick();
    idle();
  }

  private static List<String> feedSlugs() {
    Memo[] feed = (Memo[]) TestApp.answer(memos().mine(0, 100, null, null, null));
    return Arrays.stream(feed).map(Memo::getSlug).collect(Collectors.toList());
  }

  @Test
  public void archiveAndUnpinReachTheServer() {
    Memo memo = proUserWithMemo("memocard.ann@example.com", "first thought #work");
    Memo pinned = (Memo) TestApp.answer(memos().createMemo("pinned thought", "android", null, null));
    // Pinned on the server; the local copy is marked as well because the card is built from that
    // copy, which is never re-read.
    TestApp.answer(memos().pinMemo(pinned.getSlug()));
    pinned.setPinned(true);

    chooseFromMenu(cardOf(memo), R.id.menu_archive);
    TestApp.await(() -> !feedSlugs().contains(memo.getSlug()));

    chooseFromMenu(cardOf(pinned), R.id.menu_unpin);
    TestApp.await(() -> ((Memo[]) TestApp.answer(memos().getMainMemos())).length == 0);
    assertTrue(feedSlugs().contains(pinned.getSlug()));
  }

  @Test
  public void setDateChangesTheCreateTimeOnTheServer() {
    Memo memo = proUserWithMemo("memocard.bob@example.com", "a dated thought");
    chooseFromMenu(cardOf(memo), R.id.menu_set_date);

    CardDatePickerDialog picker = (CardDatePickerDialog) ShadowDialog.getLatestDialog();
    // Three days back from the picker's current value: 3 × 24 × 3600 × 1000 = 259,200,000 ms, and
    // the L makes the last multiplication a long one.
    long chosen = picker.getMillisecond() - 3 * 24 * 3600 * 1000L;
    picker.setMillisecond(chosen);
    // Clicks the first Button that a depth-first search finds in the picker's window.
    findButton(picker.getWindow().getDecorView()).performClick();

    // The creation time is compared in whole seconds, that is the chosen milliseconds divided by
    // 1000 with the remainder dropped.
    TestApp.await(() -> ((Memo) TestApp.answer(memos().get(memo.getSlug()))).getCreated_at_long() == chosen / 1000);
  }

  @Test
  public void longPressOpensTheActionSheetWhoseCopyTakesTheText() {
    PinnedMemoCardView card = cardOf(proUserWithMemo("memocard.gus@example.com", "hold this thought"));
    card.performLongClick();
    idle();
    LinearLayout items = card.actionSheetDialog.container;
    List<String> labels = new ArrayList<>();
    // With a divider after each item, the five labels sit at child indices 0, 2, 4, 6 and 8.
    for (int i = 0; i < items.getChildCount(); i += 2) {   // each item is followed by its divider
      labels.add(((TextView) items.getChildAt(i)).getText().toString());
    }
    assertEquals(List.of("Edit", "Share", "Copy", "Related memos", "Delete"), labels);
    // Index 4 is the third item, Copy.
    items.getChildAt(4).performClick();
    ClipboardManager clipboard = (ClipboardManager) TestApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("hold this thought"));
    assertFalse(card.actionSheetDialog.isShowing());
  }

  @Test
  public void copyLinkOfALocalMemoIsRefused() {
    Memo local = proUserWithMemo("memocard.cat@example.com", "on the server");
    // Only the local object changes, to a local_ slug with the current time; the copy on the
    // server keeps its real slug.
    local.setSlug("local_" + System.currentTimeMillis());
    chooseFromMenu(cardOf(local), R.id.menu_copy_link);
    assertEquals(TestApp.getInstance().getString(R.string.only_pro_feature), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void quickInputSendsSharedTextAsANewMemo() {
    User.setCurrent(TestApp.register("memocard.dan@example.com", "secret1"));
    // The extras InputActivity reads for a text share: an action of action_add_text, plus the text
    // itself.
    Intent intent = new Intent(TestApp.getInstance(), InputActivity.class)
        .putExtra("action", "action_add_text").putExtra("text", "shared from the browser");
    ActivityController<InputActivity> controller = Robolectric.buildActivity(InputActivity.class, intent).setup();
    screens.add(controller);
    idle();
    InputCardView card = controller.get().findViewById(R.id.input_card);
    assertEquals("shared from the browser", card.editText.getText().toString());
    TextView cancel = controller.get().findViewById(R.id.btn_cancel);
    assertEquals("Cancel", cancel.getText().toString());
    assertTrue(cancel.getHeight() > 0 && cancel.getBottom() <= card.getTop());   // the card leaves the word in sight

    // Sending posts the text as a new memo; the feed is polled until the memo appears, and after
    // that the screen should be finishing.
    card.deploy();
    TestApp.await(() -> {
      Memo[] feed = (Memo[]) TestApp.answer(memos().mine(0, 100, null, null, null));
      return Arrays.stream(feed).anyMatch(m -> m.getContent().contains("shared from the browser"));
    });
    assertTrue(controller.get().isFinishing());
  }

  @Test
  public void detailsOfADailyReviewCardShowTheBacklinkTheServerHas() {
    Memo memo = proUserWithMemo("memocard.hal@example.com", "the source");
    app.memo.MemoRepository.getInstance().saveMemo(memo);   // the local copy, from before anything linked to it
    // A second memo whose link names the first memo's slug as memo_id, which gives the first memo
    // one backlink on the server.
    TestApp.answer(memos().createMemo("see https://memoapp.example/mine/?memo_id=" + memo.getSlug(), "android", null, null));
    ActivityController<InAppReviewActivity> review = Robolectric.buildActivity(InAppReviewActivity.class).setup();
    screens.add(review);
    TestApp.await(() -> com.orhanobut.hawk.Hawk.contains("KEY_TODAY_SLUGS"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));   // the screen loads them 100 ms later (and shows its tip at 1 s)
    TestApp.await(() -> review.get().adapter.getCount() == 1);
    // The pager's first child is the RecyclerView that holds its pages; position 0 is the single
    // review card.
    RecyclerView pages = (RecyclerView) review.get().binding.pager.getChildAt(0);
    chooseFromMenu((BaseMemoCard) pages.findViewHolderForAdapterPosition(0).itemView, R.id.menu_detail);

    TextView count = review.get().getMemoDialog().findViewById(R.id.count);
    // A count that starts with 1 followed by a space means the one backlink from the second memo.
    TestApp.await(() -> count.getText().toString().startsWith("1 "));
    assertTrue(count.getText().toString().startsWith("1 "));
  }

  @Test
  public void aMemoAddedToTheFloatWindowShowsThereItsTapOpensTheWindowScreenAndClearingThereCanBeUndone() {
    Memo memo = proUserWithMemo("memocard.eve@example.com", "keep this in view");
    app.memo.MemoRepository.getInstance().saveMemo(memo);
    // Main stays open because the undo snackbar is looked up on it later.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    screens.add(main);
    // Overlay permission is granted through the Settings shadow so the float window can be shown.
    ShadowSettings.setCanDrawOverlays(true);
    chooseFromMenu(cardOf(memo), R.id.menu_float);

    EasyWindow<?> overlay = EasyWindow.findByTag("elvaria_float");
    assertTrue(overlay.isShowing());
    // Tapping the overlay's ik view starts a screen, which is read off the application's start
    // queue.
    overlay.getContentView().findViewById(R.id.ik).performClick();
    Intent next = shadowOf(TestApp.getInstance()).getNextStartedActivity();
    assertEquals(FloatMemoActivity.class.getName(), next.getComponent().getClassName());

    ActivityController<FloatMemoActivity> window = Robolectric.buildActivity(FloatMemoActivity.class, next).setup();
    screens.add(window);
    // Idling inside the wait gives the window screen's delayed loading a chance to run before each
    // check of its list.
    TestApp.await(() -> {
      idle();
      RecyclerView list = window.get().findViewById(R.id.memo_rv);
      return list.getAdapter().getItemCount() == 1;
    });

    assertTrue(window.get().findViewById(R.id.float_memo_copy).getRight() < window.get().findViewById(R.id.float_memo_clear).getLeft());
    window.get().findViewById(R.id.float_memo_clear).performClick();
    idle();
    // Clearing removes the overlay entirely, so no window is found under the tag any more.
    assertNull(EasyWindow.findByTag("elvaria_float"));
    Button undo = main.get().findViewById(com.google.android.material.R.id.snackbar_action);
    assertEquals(main.get().getString(R.string.revoke), undo.getText().toString());
    undo.performClick();
    idle();
    assertTrue(EasyWindow.findByTag("elvaria_float").isShowing());
    // After the undo, the server's float list should hold this memo's slug and nothing else.
    TestApp.await(() -> ((MemoSlugs) TestApp.answer(memos().memoSlugs())).getMemo_slugs().equals(List.of(memo.getSlug())));
    assertEquals(List.of(memo.getSlug()), ((MemoSlugs) TestApp.answer(memos().memoSlugs())).getMemo_slugs());
  }

  @Test
  public void theMemoPickerFindsAStoredMemoByKeywordShowsTheTextAroundItAndHandsOnTheTappedOne() {
    User.setCurrent(TestApp.register("memocard.fay@example.com", "secret1"));
    // The filler is 36 characters long, so 144 characters sit on each side of the keyword; a
    // snippet shorter than 120 characters must cut both ends, hence the ellipses checked below.
    String filler = "a long morning of notes and errands ".repeat(4);
    Memo plumber = (Memo) TestApp.answer(memos().createMemo(filler + "call the plumber about the sink " + filler, "android", null, null));
    app.memo.MemoRepository.getInstance().saveMemo(plumber);
    app.memo.MemoRepository.getInstance().saveMemo((Memo) TestApp.answer(memos().createMemo("buy bread", "android", null, null)));
    ActivityController<InputActivity> controller = Robolectric.buildActivity(InputActivity.class).setup();
    screens.add(controller);
    // Built directly on the input screen; each memo the picker hands on is added to picked.
    MemoHistoryPopupDialog picker = new MemoHistoryPopupDialog(controller.get());
    List<Memo> picked = new ArrayList<>();
    picker.setFilterTag(picked::add);
    picker.showAtLocation(controller.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    TestApp.await(() -> {
      idle();
      return picker.recyclerView.getAdapter().getItemCount() == 2;
    });

    picker.editText.setText("plumber");
    // The Enter key runs the search for the typed keyword.
    picker.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    TestApp.await(() -> {
      idle();
      // Also waits for the single row to be laid out, so that getChildAt(0) below returns its
      // card.
      return picker.recyclerView.getAdapter().getItemCount() == 1 && picker.recyclerView.getChildCount() == 1;
    });
    MemoHistoryCard card = (MemoHistoryCard) picker.recyclerView.getChildAt(0);
    String snippet = card.memo.getMatcher_content();
    assertTrue(snippet, snippet.startsWith("...") && snippet.endsWith("...") && snippet.contains("<keyword>plumber</keyword>"));
    assertTrue(snippet.length() < 120);
    card.performClick();
    assertEquals(List.of(plumber.getSlug()), picked.stream().map(Memo::getSlug).collect(Collectors.toList()));
  }

  /**
   * Depth-first search of the view tree that returns the first Button it finds, or null when the
   * tree has none.
   */
  private static Button findButton(View view) {
    if (view instanceof Button) {
      return (Button) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        Button button = findButton(((ViewGroup) view).getChildAt(i));
        if (button != null) {
          return button;
        }
      }
    }
    return null;
  }
}
