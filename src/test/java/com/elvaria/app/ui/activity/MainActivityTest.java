/*
 * Drives MainActivity through its own views against the stub backend. Accounts are registered and
 * memos created through MemoAPI first, then the screen is built, the main looper run, and the
 * feed, input card, tag drawer and masks read back. The helpers share one pattern: a RecyclerView
 * position is scrolled into view and the looper idled so its view holder exists before it is read.
 * open() keeps the controller so close() can take the screen down after each test.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.aztec.AztecText;

/** The main screen (memo feed, input card, tag drawer) driven through its own views against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Set by open(), so close() can take the screen down after the test.
   */
  private ActivityController<MainActivity> main;

  @After
  public void close() {
    if (main != null) {
      // Takes the screen down in the order the system would, so its callbacks run before the next
      // test's app starts.
      main.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  /** Registers an account with the app's UserAPI and keeps it as the signed-in user. */
  private static void signIn(String email) {
    User.setCurrent(TestApp.register(email, "secret1"));
  }

  private MainActivity open() {
    // setup runs the screen from create to resume; the idle lets the first posted work and
    // requests go out.
    main = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    return main.get();
  }

  private static void idle() {
    // Advances the main looper's clock by 500 ms and runs everything due within it, so posts
    // delayed by less than that also run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Lets the screen run for about a second of frames, drawing each one as the display would (animations). */
  private static void frames(MainActivity activity) {
    View screen = activity.getWindow().getDecorView();
    // The bitmap matches the decor view's laid-out size; createBitmap refuses a zero width or
    // height, so the window must be laid out first.
    Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 60; i++) {
      // 60 steps of 16 ms come to 960 ms, about one second at 60 frames per second.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      screen.draw(canvas);
    }
  }

  private static RecyclerView feed(MainActivity activity) {
    return activity.findViewById(R.id.list);
  }

  /** Memo cards in the feed (the adapter's rows less its footer). */
  private static int shown(MainActivity activity) {
    // One memo gives two adapter items, the card and the footer, so this returns 1.
    return feed(activity).getAdapter().getItemCount() - 1;
  }

  /** The text of the feed's card at a position, scrolled into view. */
  private static Spanned card(MainActivity activity, int position) {
    RecyclerView list = feed(activity);
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, hence the
    // scroll and idle first.
    list.scrollToPosition(position);
    idle();
    View item = list.findViewHolderForAdapterPosition(position).itemView;
    return (Spanned) ((TextView) item.findViewById(R.id.text)).getText();
  }

  /** The drawer's row for a tag (scrolled to), or null when the drawer does not list it. */
  private static View drawerRow(MainActivity activity, String tag) {
    RecyclerView rows = activity.findViewById(R.id.recycle_view);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      rows.scrollToPosition(i);
      idle();
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      TextView text = row.findViewById(R.id.tag_text);
      // A row matches when its trimmed text ends in a space and the tag name, so "work" does not
      // match a row ending in "homework"; rows without a tag_text view are skipped.
      if (text != null && text.getText().toString().trim().endsWith(" " + tag)) {
        return row;
      }
    }
    return null;
  }

  /** Taps the input card open, types the text and taps send. */
  private static void write(MainActivity activity, String text) {
    View card = activity.findViewById(R.id.input_card);
    // Tapping the mask opens the card, which the editor and send button need.
    card.findViewById(R.id.input_mask).performClick();
    idle();
    ((AztecText) card.findViewById(R.id.editor)).setText(text);
    card.findViewById(R.id.action_deploy).performClick();
    idle();
  }

  @Test
  public void signedInMemoGoesToTheServerAndToTheTopOfTheFeedWithItsTag() {
    signIn("feed@example.com");
    TestApp.answer(memos().createMemo("older memo", "android", null, null));
    MainActivity activity = open();
    // The older memo must be on screen before writing, so the count of 2 below can only come from
    // the new one.
    TestApp.await(() -> shown(activity) == 1);

    write(activity, "first #idea");
    // The second card appears only after the server has answered the send.
    TestApp.await(() -> shown(activity) == 2);

    Memo[] tagged = (Memo[]) TestApp.answer(memos().mine(0, 20, "idea", null, null));
    assertEquals(1, tagged.length);
    assertTrue(tagged[0].getContent().contains("first #idea"));
    Spanned top = card(activity, 0);
    assertEquals("first #idea", top.toString().trim());
    // "#idea" is five characters long, so the span check covers exactly the tag.
    int tag = top.toString().indexOf("#idea");
    assertEquals(1, top.getSpans(tag, tag + 5, ClickableSpan.class).length);
    // The editor is cleared once the memo has been sent.
    assertEquals("", ((TextView) activity.findViewById(R.id.editor)).getText().toString());
  }

  @Test
  public void emptyInputIsNotSent() {
    signIn("empty@example.com");
    MainActivity activity = open();
    // A new account has no memos, so the feed starts empty.
    TestApp.await(() -> shown(activity) == 0);

    write(activity, "");

    // An empty text gets the content_empty toast instead of being sent.
    assertEquals(activity.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
    // Nothing reached the server: the unfiltered list is still empty.
    assertEquals(0, ((Memo[]) TestApp.answer(memos().mine(0, 20, null, null, null))).length);
    assertEquals(0, shown(activity));
  }

  @Test
  public void feedPagesPastTwentyOnScroll() {
    signIn("pages@example.com");
    // Twenty-five memos are more than the first page of 20 can hold.
    for (int i = 1; i <= 25; i++) {
      TestApp.answer(memos().createMemo("memo " + i, "android", null, null));
    }
    MainActivity activity = open();
    TestApp.await(() -> shown(activity) == 20);
    assertEquals(20, shown(activity));

    // Scrolling far past the last card makes the feed ask for the next page, which brings the
    // remaining 5.
    feed(activity).scrollBy(0, 20000);
    TestApp.await(() -> shown(activity) > 20);

    assertEquals(25, shown(activity));
  }

  @Test
  public void signedOutMemosStayOnTheDeviceAndTheTenthBringsTheLoginHint() {
    // With no one signed in, memos are kept on the device under KEY_LOCAL_MEMO.
    MainActivity activity = open();
    for (int i = 1; i <= 9; i++) {
      write(activity, "local " + i);
    }
    // None of the first nine writes opens a dialog.
    assertNull(ShadowDialog.getLatestDialog());

    write(activity, "local 10");
    Dialog hint = ShadowDialog.getLatestDialog();
    // The tenth write opens the login hint, and it is still showing.
    assertTrue(hint instanceof LoginHintDialog && hint.isShowing());
    // An eleventh write while the hint shows is not kept: the store and the feed stay at 10.
    write(activity, "local 11");

    List<Memo> stored = Hawk.get("KEY_LOCAL_MEMO");
    assertEquals(10, stored.size());
    // The newest memo is first in the store and at the top of the feed.
    assertTrue(stored.get(0).getContent().contains("local 10"));
    assertEquals(10, shown(activity));
    assertEquals("local 10", card(activity, 0).toString().trim());
  }

  @Test
  public void drawerListsTheTagsAndATapFiltersTheFeed() {
    signIn("tags@example.com");
    TestApp.answer(memos().createMemo("plan #work", "android", null, null));
    TestApp.answer(memos().createMemo("walk #home", "android", null, null));
    TestApp.answer(memos().createMemo("call #work", "android", null, null));
    MainActivity activity = open();
    TestApp.await(() -> shown(activity) == 3);

    // The menu button opens the start drawer; frames() lets its slide animation finish.
    activity.findViewById(R.id.menu).performClick();
    frames(activity);
    DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
    assertTrue(drawers.isDrawerOpen(Gravity.START));
    assertNotNull("no #home row in the drawer", drawerRow(activity, "home"));
    View work = drawerRow(activity, "work");
    assertNotNull("no #work row in the drawer", work);
    // The draft shows what a tag tap does to the editor: with no tag in it, "idea" is left as it
    // is; with "#work idea", tapping #home turns it into "#home idea".
    AztecText draft = activity.mainFragment.inputCard.editText;
    draft.setText("idea");
    work.performClick();
    // Only the two #work memos are left in the filtered feed.
    TestApp.await(() -> shown(activity) == 2);
    assertEquals("idea", draft.getText().toString());

    assertEquals(2, shown(activity));
    assertTrue(card(activity, 0).toString().contains("#work"));
    assertTrue(card(activity, 1).toString().contains("#work"));
    draft.setText("#work idea");
    drawerRow(activity, "home").performClick();
    TestApp.await(() -> shown(activity) == 1);
    assertEquals("#home idea", draft.getText().toString());
  }

  @Test
  public void theOpenCardsMaskDimsTheFeedNotTheCardOrToolbarAndGoesWhenTheTabChanges() {
    signIn("mask@example.com");
    MainActivity activity = open();
    View card = activity.findViewById(R.id.input_card);
    card.findViewById(R.id.input_mask).performClick();
    idle();
    View feedMask = activity.mainFragment.mask;
    // The feed's mask shows and starts at or below the card's bottom edge, so it does not cover
    // the card.
    assertTrue(feedMask.isShown() && feedMask.getTop() >= card.getBottom());
    // the screen's own mask: below the toolbar, behind the opaque container of the tab that holds the card
    ViewGroup root = (ViewGroup) activity.mask.getParent();
    View container = activity.findViewById(R.id.container);
    assertTrue(activity.mask.getTop() >= activity.findViewById(R.id.toolbar).getBottom());
    // Earlier in the parent's child order means drawn underneath, so the opaque container hides
    // the screen's mask where the two overlap.
    assertTrue(root.indexOfChild(activity.mask) < root.indexOfChild(container));
    assertEquals(PixelFormat.OPAQUE, container.getBackground().getOpacity());

    // Switching to the pro tab must hide the screen's mask.
    activity.findViewById(R.id.pro_label).performClick();
    idle();
    assertEquals(View.GONE, activity.mask.getVisibility());
  }
}
