/*
 * Drives the tag features through real screens against the TestApp stub backend. Each test signs
 * in with tagged memos, opens MainActivity, works the drawer's per-tag menu, the tag title's menu,
 * the input's tag suggestions or the sort screen, then checks the server's tag and memo lists and
 * the drawer rows. Every activity opened through open is kept in screens so the @After method can
 * destroy it. Popups and dialogs are reached by walking all attached windows, found by reflection,
 * and tapping the top-most view with the wanted text; asynchronous results are waited on with
 * TestApp.await before asserting.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.callback3.LoadingDialog;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.TagApi;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Tag;
import com.elvaria.app.ui.activity.tag.TagSortActivity;
import com.elvaria.app.ui.activity.tag.TagSortAdapter;

import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tag jobs, from the drawer's tag menu and the tag title's "more" menu, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

  private final List<ActivityController<?>> screens = new ArrayList<>();

  @After
  public void close() {
    // Destroys the screens in the order they were opened.
    for (ActivityController<?> screen : screens) {
      screen.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  private static TagApi tags() {
    return ApiClient.getRetrofit().create(TagApi.class);
  }

  private <T extends Activity> T open(Class<T> screen, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    // The controller is recorded before the looper runs, so the screen is torn down even if a
    // later step fails.
    screens.add(controller);
    idle();
    return controller.get();
  }

  /** Opens the screen the app started last (by an Intent or an ARouter path), as the system would. */
  private <T extends Activity> T openNext(Class<T> screen) {
    // Reads from the application's shadow, which sees starts made from any activity or from the
    // application itself.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // With nothing started, the class name is compared with null, so the test fails with a message
    // instead of a NullPointerException.
    assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    return open(screen, next);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Opens the main screen with its drawer open and the tags loaded. */
  private MainActivity mainWithDrawer() {
    MainActivity main = open(MainActivity.class, null);
    // Waits until the drawer adapter holds tag entries before opening the drawer.
    TestApp.await(() -> main.mainDrawerView.getAdapter().wrappers.size() > 0);
    main.findViewById(R.id.menu).performClick();
    View screen = main.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
    // Steps the looper 16 ms at a time and draws the whole window each step, 60 steps or 960 ms of
    // virtual time, so drawing-driven animation advances frame by frame until the drawer is open.
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      screen.draw(canvas);
    }
    return main;
  }

  /** The drawer rows' tag texts, top to bottom. */
  private static List<String> drawerTags(MainActivity main) {
    RecyclerView rows = main.findViewById(R.id.recycle_view);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      // Scrolling each position into view binds its holder; rows without a tag_text view are
      // skipped.
      rows.scrollToPosition(i);
      idle();
      TextView text = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tag_text);
      if (text != null) {
        String shown = text.getText().toString().trim();
        // Keeps only the text after the last space, so a row showing "x work" yields "work".
        names.add(shown.substring(shown.lastIndexOf(' ') + 1));
      }
    }
    return names;
  }

  /** Taps the "more" button of the drawer's first row for the tag. */
  private static void drawerMenu(MainActivity main, String tag) {
    RecyclerView rows = main.findViewById(R.id.recycle_view);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      rows.scrollToPosition(i);
      idle();
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      TextView text = row.findViewById(R.id.tag_text);
      // Matches the first row, top to bottom, whose text ends with a space and the tag; when a
      // pinned tag is listed twice, the upper row is used.
      if (text != null && text.getText().toString().trim().endsWith(" " + tag)) {
        row.findViewById(R.id.btn_more).performClick();
        idle();
        return;
      }
    }
    // Reaching here means no drawer row shows the tag.
    throw new AssertionError("no row for #" + tag);
  }

  /** Taps the view showing this text in the top-most window holding it (a popup, a dialog, the screen). */
  private static void tapInTopWindow(String text) {
    List<View> windows = windows();
    View found = null;
    // Windows are searched from the end of the list, the one added most recently, back to the
    // first, and the search stops at the first match.
    for (int i = windows.size() - 1; i >= 0 && found == null; i--) {
      found = find(windows.get(i), text);
    }
    assertNotNull("no \"" + text + "\" in the top window", found);
    found.performClick();
    idle();
  }

  @SuppressWarnings("unchecked")
  private static List<View> windows() {
    try {
      // The window list is read from the hidden mViews field of WindowManagerGlobal's instance and
      // copied, so windows opened or closed later do not change the copy; reflection failures are
      // rethrown as IllegalStateException.
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Object instance = global.getMethod("getInstance").invoke(null);
      Field views = global.getDeclaredField("mViews");
      views.setAccessible(true);
      return new ArrayList<>((List<View>) views.get(instance));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static View find(View view, String text) {
    // Depth first, matching only shown TextViews (buttons included) whose text equals the wanted
    // text exactly; the first match in child order is returned.
    if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static String s(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private static List<String> serverTags(boolean pinned) {
    // true reads the pinned tags and false reads all of the user's tags, keeping the server's
    // order.
    Tag[] list = (Tag[]) TestApp.answer(pinned ? tags().getPinnedTags() : tags().getMyTags());
    return Arrays.stream(list).map(Tag::getName).collect(Collectors.toList());
  }

  @Test
  public void aTagPickedFromTheSuggestionsCompletesTheOneBeingTyped() {
    TestApp.signInWith("suggest@example.com", "plan #work");
    MainActivity main = open(MainActivity.class, null);
    TestApp.await(() -> !app.memo.TagManager.getUserTags().isEmpty());
    EditText input = main.mainFragment.inputCard.editText;
    // Appending text after a # opens the suggestions; tapping the first one completes the partial
    // tag and adds a space.
    input.getText().append("call #wo");   // typed: the suggestions open
    main.mainFragment.inputCard.tagPopup.list.getChildAt(0).performClick();
    assertEquals("call #work ", input.getText().toString());

    input.setText("ab #wo");
    input.setSelection(1);                // the cursor moved before the '#'
    // With the cursor before the #, the picked tag plus a space goes in at the cursor: "ab #wo"
    // with the cursor at 1 becomes "a" + "work " + "b #wo".
    main.mainFragment.inputCard.tagPopup.list.getChildAt(0).performClick();
    assertEquals("awork b #wo", input.getText().toString());
  }

  @Test
  public void renameFromTheDrawerMenuRenamesTheTagInTheMemosAndTheDrawer() {
    TestApp.signInWith("rename@example.com", "plan #work", "call #work/phone");
    MainActivity main = mainWithDrawer();

    drawerMenu(main, "work");
    tapInTopWindow("Rename");
    RenameTagActivity rename = openNext(RenameTagActivity.class);
    ((EditText) rename.findViewById(R.id.et_input)).setText("  ");
    rename.findViewById(R.id.btn_save).performClick();
    assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);   // nothing is sent, so nothing to wait for
    idle();
    ((EditText) rename.findViewById(R.id.et_input)).setText("job");
    rename.findViewById(R.id.btn_save).performClick();
    TestApp.await(rename::isFinishing);

    // The memo created second comes back at index 0, and its child tag work/phone is renamed to
    // job/phone as well.
    Memo[] all = (Memo[]) TestApp.answer(memos().mine(0, 20, null, null, null));
    assertTrue(all[0].getContent().contains("#job/phone"));
    assertTrue(all[1].getContent().contains("#job") && !all[1].getContent().contains("#work"));
    TestApp.await(() -> drawerTags(main).contains("job"));
    assertFalse(drawerTags(main).contains("work"));
  }

  @Test
  public void pinThenUnpinFromTheDrawerMenu() {
    TestApp.signInWith("tagpin@example.com", "plan #work", "walk #home");
    MainActivity main = mainWithDrawer();

    drawerMenu(main, "home");
    // The menu is the parent of the rename item in the top window; hidden items are left out, so
    // only the items this tag can use are compared.
    ViewGroup menu = (ViewGroup) windows().get(windows().size() - 1).findViewById(R.id.menu_rename).getParent();
    List<String> items = new ArrayList<>();
    for (int i = 0; i < menu.getChildCount(); i++) {
      if (menu.getChildAt(i).isShown()) {
        items.add(((TextView) menu.getChildAt(i)).getText().toString());
      }
    }
    assertEquals("the items showTagMenu handles", List.of("Pin tag", "Rename"), items);
    tapInTopWindow("Pin tag");
    TestApp.await(() -> serverTags(true).contains("home"));
    // A pinned tag is listed twice in the drawer, once among the pinned tags and once in the full
    // list.
    assertEquals(List.of("home", "home", "work"), drawerTags(main));

    drawerMenu(main, "home");
    tapInTopWindow("Unpin tag");
    TestApp.await(() -> serverTags(true).isEmpty());
    assertEquals(List.of(), serverTags(true));
    assertEquals(List.of("home", "work"), drawerTags(main));
  }
  /** Taps the tag's row in the drawer (the feed shows its memos), then the tag title's "more". */
  private static void titleMenu(MainActivity main, String tag) {
    // Tapping the row filters the feed to the tag, which brings up the title bar whose more button
    // is tapped next.
    RecyclerView rows = main.findViewById(R.id.recycle_view);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      rows.scrollToPosition(i);
      idle();
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      TextView text = row.findViewById(R.id.tag_text);
      if (text != null && text.getText().toString().trim().endsWith(" " + tag)) {
        row.performClick();
        idle();
        main.findViewById(R.id.more).performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no row for #" + tag);
  }

  private static String icon(String tag) {
    Tag[] list = (Tag[]) TestApp.answer(tags().getMyTags());
    // Returns the icon of the first tag with this name, or null when it has none; if the tag is
    // missing, get() throws NoSuchElementException.
    return Arrays.stream(list).filter(t -> t.getName().equals(tag)).findFirst().get().getIcon_value();
  }

  @Test
  public void emojiPickedFromTheTitleMenuIsTheTagsIconUntilRemoved() {
    TestApp.signInWith("emoji@example.com", "plan #work", "walk #home");
    MainActivity main = mainWithDrawer();

    titleMenu(main, "home");
    tapInTopWindow(s(R.string.tag_change_icon));
    EmojiActivity emoji = openNext(EmojiActivity.class);
    TestApp.await(() -> emoji.list.getAdapter().getItemCount() > 0);
    // The emoji cell is found by its text, and picking it finishes the emoji screen.
    tapInTopWindow("\uD83D\uDCA1");
    TestApp.await(emoji::isFinishing);
    assertEquals("\uD83D\uDCA1", icon("home"));

    titleMenu(main, "home");
    tapInTopWindow(s(R.string.tag_change_icon));
    EmojiActivity again = openNext(EmojiActivity.class);
    // The remove button clears the icon; the server then reports null.
    again.findViewById(R.id.btn_remove).performClick();
    TestApp.await(() -> icon("home") == null);
    assertNull(icon("home"));
  }

  @Test
  public void deleteATagWithItsMemosFromTheTitleMenuThenUndo() {
    TestApp.signInWith("delete@example.com", "plan #work", "walk #home", "call #work");
    MainActivity main = mainWithDrawer();

    titleMenu(main, "work");
    tapInTopWindow(s(R.string.tag_delete_with_memos));
    // The first tap picks the menu item and the second confirms in the dialog it opens.
    tapInTopWindow(s(R.string.common_delete));
    TestApp.await(() -> serverTags(false).equals(List.of("home")));
    assertEquals(List.of("home"), serverTags(false));
    // Both #work memos move to the deleted list along with the tag.
    assertEquals(2, ((Memo[]) TestApp.answer(memos().getDeletedMemos(0, 20))).length);

    // Undo restores the tag and its memos, leaving the deleted list empty.
    tapInTopWindow(s(R.string.editor_undo));
    TestApp.await(() -> serverTags(false).size() == 2);
    assertEquals(List.of("home", "work"), serverTags(false));
    assertEquals(0, ((Memo[]) TestApp.answer(memos().getDeletedMemos(0, 20))).length);
  }

  @Test
  public void tagOrderSavedOnTheSortScreenHoldsWhenItOpensAgain() {
    TestApp.signInWith("sort@example.com", "plan #alpha", "walk #beta", "call #gamma");
    mainWithDrawer();

    TagSortActivity sort = open(TagSortActivity.class, null);
    RecyclerView list = sort.findViewById(R.id.recycler_view);
    assertEquals(List.of("alpha", "beta", "gamma"), sortedNames(list));
    ((TagSortAdapter) list.getAdapter()).moveItem(2, 0);
    sort.findViewById(R.id.save_button).performClick();
    idle();
    // Saving asks for confirmation in a dialog, and the screen finishes after it is confirmed.
    tapInTopWindow(s(R.string.save));
    TestApp.await(sort::isFinishing);
    assertTrue(sort.isFinishing());

    TagSortActivity reopened = open(TagSortActivity.class, null);
    assertEquals(List.of("gamma", "alpha", "beta"), sortedNames(reopened.findViewById(R.id.recycler_view)));
  }

  private static List<String> sortedNames(RecyclerView list) {
    // Names come from the adapter's current list and not from the views, so rows scrolled out of
    // view are counted too.
    return ((TagSortAdapter) list.getAdapter()).currentTags().stream().map(w -> w.searchName).collect(Collectors.toList());
  }
}
