/*
 * Robolectric tests of memo search and the search filter against the stub backend. Searches start
 * from the main screen's search button, and the tests cover three cases: the server's memos, the
 * device's copies when offline, and signed out. The search helper opens the main screen, follows
 * the started intent into the search screen with openNext, types a keyword and presses enter.
 * results then reads each card's text as a Spanned so the highlight spans can be checked. Every
 * screen opened goes into screens, and close finishes them in the order they were opened.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import org.wordpress.aztec.AztecText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Search from the main screen's search button (the server's memos, or offline and signed out those kept on the device), and the search filter with its tag picker, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  /**
   * Every controller open builds, finished in close.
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

  /**
   * The intent may be null when a screen is opened directly.
   */
  private <T extends Activity> T open(Class<T> screen, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    screens.add(controller);
    idle();
    return controller.get();
  }

  private <T extends Activity> T openNext(Class<T> screen) {
    // The next intent is taken off the application's queue. A missing intent compares as null, so
    // the assertion fails with the expected name instead of a null dereference.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    // The screen is built from that intent so any extras it carries arrive.
    return open(screen, next);
  }

  /** Taps the view, then lets the main looper run (the debounced click listeners re-arm there). */
  private static void tap(View view) {
    view.performClick();
    idle();
  }

  private static void idle() {
    // 500 ms of main-looper time, enough for the delayed tasks these screens post.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** From the main screen's search button: types the keyword and presses the keyboard's enter. */
  private SearchActivity search(String keyword) {
    MainActivity main = open(MainActivity.class, null);
    tap(main.findViewById(R.id.btn_search));
    SearchActivity search = openNext(SearchActivity.class);
    search.input.setText(keyword);
    // Only the key-down of enter is sent; it starts the search.
    search.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    idle();
    return search;
  }

  /** The text of each result card. */
  private static List<Spanned> results(SearchActivity search) {
    List<Spanned> texts = new ArrayList<>();
    RecyclerView list = search.list;
    // Each position is scrolled to and the looper run, so its holder is bound before it is read. A
    // row without a text view is skipped, so the list can be shorter than the item count.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      idle();
      View card = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text);
      if (card != null) {
        texts.add((Spanned) ((TextView) card).getText());
      }
    }
    return texts;
  }

  @Test
  public void keywordFindsTheMemosHoldingItAndNoOthersHighlighted() {
    TestApp.signInWith("search@example.com", "buy milk", "walk the dog", "milk tea #drinks");

    SearchActivity search = search("milk");
    // Results arrive asynchronously, so the test waits until two cards show milk marked.
    TestApp.await(() -> results(search).stream().filter(SearchTest::milkMarked).count() == 2);

    List<Spanned> found = results(search);
    assertEquals(2, found.size());
    for (Spanned text : found) {
      // Each card both marks milk and leaves out the dog memo.
      assertTrue(text.toString(), milkMarked(text) && !text.toString().contains("dog"));
    }
  }

  /** The text holds "milk", marked as a search hit. */
  private static boolean milkMarked(Spanned text) {
    // Only the first milk is checked, over its four characters, and the span is matched by its
    // class's simple name.
    int at = text.toString().indexOf("milk");
    return at >= 0 && Arrays.stream(text.getSpans(at, at + 4, Object.class))
        .anyMatch(span -> span.getClass().getSimpleName().equals("KeywordSpan"));
  }

  @Test
  public void offlineTheStoredMemosAreSearchedAndTheScreenSaysSo() {
    TestApp.signInWith("offline@example.com", "buy milk", "walk the dog", "milk tea #drinks");
    // Up to 100 of the server's memos are read and saved locally, so the offline search has copies
    // to find.
    for (Memo memo : (Memo[]) TestApp.answer(memos().mine(0, 100, null, null, null))) {
      app.memo.MemoRepository.getInstance().saveMemo(memo);   // the copies the feed's sync stores
    }
    // No active network, so the search screen treats the device as offline.
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);

    SearchActivity search = search("milk");
    // The hint bar tells the user the results come from the device.
    assertEquals(View.VISIBLE, search.offlineHintBar.getVisibility());
    List<Spanned> found = results(search);
    assertEquals(2, found.size());
    assertTrue(found.stream().allMatch(text -> text.toString().contains("milk")));
  }

  @Test
  public void signedOutTheMemosKeptOnTheDeviceAreSearched() {
    // No account is signed in. The two memos are written through the main screen's input card, so
    // they exist only on the device.
    MainActivity main = open(MainActivity.class, null);
    for (String text : new String[] {"buy milk", "walk the dog"}) {
      View card = main.findViewById(R.id.input_card);
      // Tapping the mask opens the editor; the deploy button saves the typed text.
      tap(card.findViewById(R.id.input_mask));
      ((AztecText) card.findViewById(R.id.editor)).setText(text);
      tap(card.findViewById(R.id.action_deploy));
    }

    List<Spanned> found = results(search("milk"));
    assertEquals(1, found.size());
    assertTrue(found.get(0).toString().contains("buy milk"));
  }

  @Test
  public void emptyKeywordDoesNotSearch() {
    TestApp.signInWith("blank@example.com", "buy milk");

    SearchActivity search = search("");

    // With an empty keyword no loading dialog is ever created, no cards appear, and a refresh does
    // not leave the spinner running.
    assertNull(search.loadingDialog);
    assertEquals(0, results(search).size());
    search.onRefresh();
    assertFalse(search.swipeRefreshLayout.isRefreshing());
  }

  @Test
  public void filterExcludingATagPickedInThePickerLeavesItsMemosOut() {
    TestApp.signInWith("filter@example.com", "plan #work", "walk #home", "read a book");
    open(MainActivity.class, null);
    // The main screen loads the user's tags, which the tag picker lists, so the test waits for
    // them first.
    TestApp.await(() -> !app.memo.TagManager.getUserTags().isEmpty());
    SearchFilterActivity filter = open(SearchFilterActivity.class, null);

    tap(filter.findViewById(R.id.filter_layout));
    OptionPicker mode = (OptionPicker) ShadowDialog.getLatestDialog();
    // Filter mode 2 leads to the deny_tags extra checked below.
    mode.setDefaultPosition(2);
    tap(mode.getOkView());
    tap(filter.findViewById(R.id.tag_picker));
    // The intent is only peeked, so openNext can still take it. It is also kept to serve as the
    // request the picker's result answers.
    Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    TagSelectActivity picker = openNext(TagSelectActivity.class);
    TestApp.await(() -> picker.<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount() == 2);
    RecyclerView rows = picker.findViewById(R.id.list);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      // Every row whose text holds work is picked; of the two tags, only work matches.
      if (((TextView) row.findViewById(R.id.text)).getText().toString().contains("work")) {
        row.performClick();
      }
    }
    tap(picker.findViewById(R.id.confirm));
    assertEquals(List.of("work"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedTags"));
    // The picker's result goes back to the filter screen as the answer to its request.
    shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    tap(filter.findViewById(R.id.save));

    Intent chosen = shadowOf(filter).getResultIntent();
    assertArrayEquals(new String[]{"work"}, chosen.getStringArrayExtra("deny_tags"));
    // The slugs are fetched with the saved allow and deny tags, and those memos are then loaded by
    // slug. The two without #work are left.
    String[] slugs = (String[]) TestApp.answer(memos().memoSlugs(chosen.getStringArrayExtra("allow_tags"),
        chosen.getStringArrayExtra("deny_tags")));
    Memo[] left = (Memo[]) TestApp.answer(memos().getMemosBySlugs(slugs));
    assertEquals(2, left.length);
    assertTrue(Arrays.stream(left).noneMatch(m -> m.getContent().contains("#work")));
  }

  @Test
  public void aSubTagPickedStaysPickedWhenItsParentIsFoldedAgain() {
    TestApp.signInWith("picker@example.com", "call #home/phone");
    open(MainActivity.class, null);
    TestApp.await(() -> !app.memo.TagManager.getUserTags().isEmpty());
    SearchFilterActivity filter = open(SearchFilterActivity.class, null);
    tap(filter.findViewById(R.id.tag_picker));
    TagSelectActivity picker = openNext(TagSelectActivity.class);
    RecyclerView rows = picker.findViewById(R.id.list);
    // The picker lists one top-level row, home, with home/phone folded under it.
    TestApp.await(() -> rows.getAdapter().getItemCount() == 1);

    tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_expand));   // unfold home
    // Once home is unfolded, home/phone is at position 1.
    tap(rows.findViewHolderForAdapterPosition(1).itemView);                                 // pick home/phone
    tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_expand));   // fold home again
    tap(picker.findViewById(R.id.confirm));
    // After home is folded again, the result still holds home/phone.
    assertEquals(List.of("home/phone"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedTags"));
  }
}
