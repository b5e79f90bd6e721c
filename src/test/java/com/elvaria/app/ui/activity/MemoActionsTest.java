package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.MemoCard;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.wordpress.aztec.AztecText;

/** The memo actions reached from the main screen's feed: edit, the card menu, pin, trash. */
@RunWith(RobolectricTestRunner.class)
public class MemoActionsTest {

  private ActivityController<MainActivity> main;

  @After
  public void close() {
    if (main != null) {
      main.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  /** Signs in a new account holding the given memos (oldest first), and opens the main screen on them. */
  private MainActivity openWith(String email, String... contents) {
    User.setCurrent(TestApp.register(email, "secret1"));
    for (String content : contents) {
      TestApp.answer(memos().createMemo(content, "android", null, null));
    }
    main = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = main.get();
    TestApp.await(() -> shown(activity) == contents.length);
    return activity;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static Memo[] server() {
    return (Memo[]) TestApp.answer(memos().mine(0, 20, null, null, null));
  }

  private static RecyclerView feed(Activity activity) {
    return activity.findViewById(R.id.list);
  }

  private static int shown(Activity activity) {
    RecyclerView list = feed(activity);
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 1;
  }

  /** The feed's card at a position, scrolled into view. */
  private static MemoCard card(Activity activity, int position) {
    RecyclerView list = feed(activity);
    list.scrollToPosition(position);
    idle();
    return (MemoCard) list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(Activity activity, int position) {
    return ((TextView) card(activity, position).findViewById(R.id.text)).getText().toString().trim();
  }

  /** Taps the card's "more" button and then the popup's item. */
  private static void menu(MemoCard card, int item) {
    card.more.performClick();
    idle();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    popup.getContentView().findViewById(item).performClick();
    idle();
  }

  /** Starts the activity the screen asked for, as the system would. */
  private static <T extends Activity> T started(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started", intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  @Test
  public void blankMemoIsNotSent() {
    MainActivity activity = openWith("blank@example.com");
    View input = activity.findViewById(R.id.input_card);
    input.findViewById(R.id.input_mask).performClick();
    ((AztecText) input.findViewById(R.id.editor)).setText("   ");
    input.findViewById(R.id.action_deploy).performClick();
    idle();

    assertEquals(0, server().length);
    assertEquals(0, shown(activity));
  }

  @Test
  public void doubleTapEditsTheMemoAndBackSavesIt() {
    MainActivity activity = openWith("edit@example.com", "first draft");
    MemoCard card = card(activity, 0);
    card.performClick();
    card.performClick();
    EditActivity edit = started(activity, EditActivity.class);

    edit.inputBox.editText.setText("second thought");
    edit.onBackPressed();
    TestApp.await(() -> text(activity, 0).equals("second thought"));

    assertTrue(edit.isFinishing());
    assertTrue(server()[0].getContent().contains("second thought"));
    assertEquals("second thought", text(activity, 0));
  }

  @Test
  public void deletedMemoGoesToTheTrashAndRestoreBringsItBack() {
    MainActivity activity = openWith("trash@example.com", "keep me", "throw me");
    menu(card(activity, 0), R.id.delete);
    TestApp.await(() -> shown(activity) == 1);
    assertEquals(1, server().length);
    assertEquals("keep me", text(activity, 0));

    activity.mainDrawerView.tagAdapter.footerView.performClick();
    idle();
    TestApp.await(() -> activity.currentFragment == activity.trashFragment && shown(activity) == 1);
    assertEquals("throw me", text(activity, 0));
    menu(card(activity, 0), R.id.restore);
    TestApp.await(() -> shown(activity) == 0);

    assertEquals(2, server().length);
    activity.showMainFragment();
    TestApp.await(() -> shown(activity) == 2);
    assertEquals("throw me", text(activity, 0));
  }

  @Test
  public void pinnedMemoComesFirstInTheFeed() {
    MainActivity activity = openWith("pin@example.com", "old one", "middle one", "new one");
    menu(card(activity, 2), R.id.pin);
    TestApp.await(() -> text(activity, 0).equals("old one"));

    assertEquals("old one", text(activity, 0));
    assertEquals(3, shown(activity));
    Memo[] pinned = (Memo[]) TestApp.answer(memos().getMainMemos());
    assertEquals(1, pinned.length);
  }
}
