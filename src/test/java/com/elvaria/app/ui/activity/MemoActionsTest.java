/*
 * Exercises the memo actions reached from MainActivity's feed and from the screens it starts: a
 * double tap to edit, the card's popup menu (delete, restore, delete forever, pin, refresh, sync,
 * cite, detail), kept drafts, version history, and images picked through MediaStoreProvider. Each
 * test signs in a new account with openWith, acts through views, and checks both the feed and the
 * server's copy through MemoAPI. Robolectric only records started activities: started() reads the
 * recorded intent, checks its target and builds that activity from it.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvaria.app.MediaStoreProvider;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.view.InputCardView;
import com.elvaria.app.ui.view.MemoCard;
import com.elvaria.app.ui.view.PhotoPagerItemView;
import com.elvaria.app.ui.view.dialog.MemoHistoryVersionDialog;
import com.elvaria.app.util.DraftUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.wordpress.aztec.AztecText;

/** The memo actions reached from the main screen's feed: edit, the card menu, pin, trash. */
@RunWith(RobolectricTestRunner.class)
public class MemoActionsTest {

  /**
   * Set by openWith, so close() can take the screen down after the test.
   */
  private ActivityController<MainActivity> main;

  @After
  public void close() {
    if (main != null) {
      // Pause, stop and destroy run in the system's order.
      main.pause().stop().destroy();
    }
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  /** Signs in a new account holding the given memos (oldest first), and opens the main screen on them. */
  private MainActivity openWith(String email, String... contents) {
    // Memos are created in the given order, so the last one is the newest and shows at position 0.
    User.setCurrent(TestApp.register(email, "secret1"));
    for (String content : contents) {
      TestApp.answer(memos().createMemo(content, "android", null, null));
    }
    main = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = main.get();
    // Waits until the first page shows exactly the memos just created.
    TestApp.await(() -> shown(activity) == contents.length);
    return activity;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static Memo[] server() {
    // Page 0 of 20 with no tag or other filter: the account's memos in the trash are not in it.
    return (Memo[]) TestApp.answer(memos().mine(0, 20, null, null, null));
  }

  private static RecyclerView feed(Activity activity) {
    return activity.findViewById(R.id.list);
  }

  private static int shown(Activity activity) {
    RecyclerView list = feed(activity);
    // Returns -1 while the feed or its adapter does not exist yet, so awaits polling during setup
    // or a fragment switch do not throw; otherwise the item count less the footer.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 1;
  }

  /** The feed's card at a position, scrolled into view. */
  private static MemoCard card(Activity activity, int position) {
    RecyclerView list = feed(activity);
    list.scrollToPosition(position);
    idle();
    // Every row of the feed is a MemoCard, so the cast gives the card's own fields.
    return (MemoCard) list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(Activity activity, int position) {
    return ((TextView) card(activity, position).findViewById(R.id.text)).getText().toString().trim();
  }

  /** Taps the card's "more" button and then the popup's item. */
  private static void menu(MemoCard card, int item) {
    card.more.performClick();
    idle();
    // The popup the more button just opened is the application's latest popup window.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    popup.getContentView().findViewById(item).performClick();
    idle();
  }

  /** Starts the activity the screen asked for, as the system would. */
  private static <T extends Activity> T started(Activity from, Class<T> type) {
    // Each recorded start is handed out once, so a second call returns the next start or null.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started", intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // Building from the recorded intent passes its extras to the new activity.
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

    // Nothing reached the server and no card was added.
    assertEquals(0, server().length);
    assertEquals(0, shown(activity));
  }

  @Test
  public void doubleTapEditsTheMemoAndBackSavesIt() {
    MainActivity activity = openWith("edit@example.com", "first draft");
    MemoCard card = card(activity, 0);
    // Two clicks in a row count as a double tap, which starts EditActivity for the card's memo.
    card.performClick();
    card.performClick();
    EditActivity edit = started(activity, EditActivity.class);

    edit.inputBox.editText.setText("second thought");
    // Going back saves the edited text, and the feed card shows it once the server has answered.
    edit.onBackPressed();
    TestApp.await(() -> text(activity, 0).equals("second thought"));

    assertTrue(edit.isFinishing());
    assertTrue(server()[0].getContent().contains("second thought"));
    assertEquals("second thought", text(activity, 0));
  }

  @Test
  public void deletedMemoGoesToTheTrashAndRestoreBringsItBack() {
    MainActivity activity = openWith("trash@example.com", "keep me", "throw me");
    // Position 0 is "throw me", the newer of the two.
    menu(card(activity, 0), R.id.delete);
    TestApp.await(() -> shown(activity) == 1);
    assertEquals(1, server().length);
    assertEquals("keep me", text(activity, 0));

    // The footer of the drawer's tag list opens the trash.
    activity.mainDrawerView.tagAdapter.footerView.performClick();
    idle();
    // The feed view now belongs to the trash fragment, so shown() counts trashed memos.
    TestApp.await(() -> activity.currentFragment == activity.trashFragment && shown(activity) == 1);
    assertEquals("throw me", text(activity, 0));
    menu(card(activity, 0), R.id.restore);
    // Restoring takes the memo out of the trash list.
    TestApp.await(() -> shown(activity) == 0);

    assertEquals(2, server().length);
    activity.showMainFragment();
    // Back on the main feed both memos show, with the restored one on top.
    TestApp.await(() -> shown(activity) == 2);
    assertEquals("throw me", text(activity, 0));
  }

  @Test
  public void deleteForeverInTheTrashAsksToDeleteAndTheMemoIsGone() {
    MainActivity activity = openWith("forever@example.com", "gone for good");
    menu(card(activity, 0), R.id.delete);
    TestApp.await(() -> shown(activity) == 0);
    activity.mainDrawerView.tagAdapter.footerView.performClick();
    idle();
    TestApp.await(() -> activity.currentFragment == activity.trashFragment && shown(activity) == 1);

    card(activity, 0).more.performClick();
    idle();
    TextView forever = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.force_delete);
    // The popup's text is at the default menu size, within half a pixel.
    assertEquals(menuTextSize(activity), forever.getTextSize(), 0.5f);
    forever.performClick();
    idle();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.dialog_confirm_delete), shadowOf(ask).getTitle().toString());
    assertEquals(activity.getString(R.string.menu_delete), ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    // Confirming deletes the memo for good: the server's trash is empty as well.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestApp.await(() -> shown(activity) == 0);
    assertEquals(0, ((Memo[]) TestApp.answer(memos().getDeletedMemos(0, 20))).length);
  }

  /** The menus' text size at the default font level: 14 dp, in pixels. */
  private static float menuTextSize(Activity activity) {
    // With a density of 2.0 this gives 28 pixels; with 1.0, 14.
    return 14 * activity.getResources().getDisplayMetrics().density;
  }

  @Test
  public void pinnedMemoComesFirstInTheFeedAndPinningAnotherUnpinsIt() {
    MainActivity activity = openWith("pin@example.com", "old one", "middle one", "new one");
    // Position 2 is "old one", the oldest; pinning it moves it to the top.
    menu(card(activity, 2), R.id.pin);
    TestApp.await(() -> text(activity, 0).equals("old one"));

    assertEquals("old one", text(activity, 0));
    assertEquals(3, shown(activity));
    // The server's list of main memos holds just this one.
    Memo[] pinned = (Memo[]) TestApp.answer(memos().getMainMemos());
    assertEquals(1, pinned.length);

    // After the first pin the feed reads old one, new one, middle one.
    menu(card(activity, 2), R.id.pin);   // the middle one
    TestApp.await(() -> text(activity, 0).equals("middle one"));
    // Reloading from the server must keep the same order, with the newly pinned memo on top.
    activity.mainFragment.onRefresh();
    TestApp.await(() -> shown(activity) == 3);
    assertEquals("middle one", text(activity, 0));
    pinned = (Memo[]) TestApp.answer(memos().getMainMemos());
    // Pinning the middle one replaced the earlier pin: still only one main memo.
    assertEquals(1, pinned.length);
    assertTrue(pinned[0].getContent().contains("middle one"));
  }

  @Test
  public void unpinningTheMemoPinnedFromTheLastPlacePutsItBackThere() {
    MainActivity activity = openWith("unpin@example.com", "old one", "new one");
    // Position 1 is "old one", the last place.
    menu(card(activity, 1), R.id.pin);
    TestApp.await(() -> text(activity, 0).equals("old one"));

    // Unpinning puts it back under "new one", where it was before the pin.
    menu(card(activity, 0), R.id.pin);
    TestApp.await(() -> text(activity, 0).equals("new one"));
    assertEquals(2, shown(activity));
    assertEquals("old one", text(activity, 1));
  }

  @Test
  public void refreshShowsTheServersCopyInPlaceLeavingItsPinAndSyncKeepsTheCard() {
    MainActivity activity = openWith("refresh@example.com", "older one", "as it is");
    Memo top = server()[0];
    // The change is made only on the server, so the card still shows the old text.
    TestApp.answer(memos().updateMemo(top.getSlug(), "<p>changed elsewhere</p>", "web", new ArrayList<>()));
    // Refresh replaces the card's text with the server's copy while the card keeps its place.
    menu(card(activity, 0), R.id.pop_up_item_refresh);
    TestApp.await(() -> text(activity, 0).equals("changed elsewhere"));
    assertEquals(2, shown(activity));
    // The refresh did not pin anything on the server.
    assertEquals(0, ((Memo[]) TestApp.answer(memos().getMainMemos())).length);

    // Sync must keep both the number of cards and the refreshed text.
    menu(card(activity, 0), R.id.pop_up_item_sync);
    TestApp.await(() -> activity.getString(R.string.toast_sync_success).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(2, shown(activity));
    assertEquals("changed elsewhere", text(activity, 0));
  }

  @Test
  public void aDraftKeptBeforeARestartIsOfferedAgainAndDropDeletesIt() {
    MainActivity activity = openWith("draft@example.com", "first draft");
    MemoCard card = card(activity, 0);
    card.performClick();
    card.performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
    // The edit screen's more popup is opened only to check its share item's text size.
    edit.btnMore.performClick();
    idle();
    TextView share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share);
    assertEquals(menuTextSize(activity), share.getTextSize(), 0.5f);
    edit.inputBox.editText.setText("unsent words");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));   // the screen keeps a draft every 10 s

    DraftUtils.drafts = new ArrayList<>();   // the app starts again, with no drafts in memory
    // Running onCreate again clears the current user and the memo stores, as a new process would
    // start.
    TestApp.getInstance().onCreate();
    // A new edit screen for the same memo finds the kept draft and asks whether to take it back.
    Robolectric.buildActivity(EditActivity.class, open).setup();
    AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.edit_retrieve_modification), shadowOf(offer).getTitle().toString());
    // The negative button drops the draft.
    offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    Robolectric.buildActivity(EditActivity.class, open).setup();
    // Passes only when this second build showed no new alert dialog.
    assertSame("the dropped draft is offered again", offer, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void historyListsTheEarlierVersionAndRestoringItBringsItsTextBack() {
    MainActivity activity = openWith("history@example.com", "first words");
    Memo memo = server()[0];
    // Saving a second text leaves "first words" as the earlier version.
    TestApp.answer(memos().updateMemo(memo.getSlug(), "later words", "android", null));
    activity.mainFragment.onRefresh();
    TestApp.await(() -> text(activity, 0).equals("later words"));

    // its caller, BaseMemoCard.showHistory, is still out of the build: opened here as it opens it
    new MemoHistoryVersionDialog(activity, memo).show();
    Dialog history = ShadowDialog.getLatestDialog();
    RecyclerView versions = history.findViewById(R.id.history_rv);
    // The version list fills only after the server has answered.
    TestApp.await(() -> versions.getAdapter().getItemCount() > 0);
    assertEquals(1, versions.getAdapter().getItemCount());
    // Tapping the version, then restore, then confirm goes through one dialog after another, each
    // the latest when it is reached.
    versions.findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.restore_btn).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    idle();
    MemoCard card = card(activity, 0);
    card.performClick();
    card.performClick();
    EditActivity edit = started(activity, EditActivity.class);
    // The edit screen opens with an alert dialog; its positive button is tapped before going back.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    edit.onBackPressed();
    // Going back saves, and the card shows the restored text.
    TestApp.await(() -> text(activity, 0).equals("first words"));

    assertEquals("first words", text(activity, 0));
    assertTrue(server()[0].getContent().contains("first words"));
  }

  /** Images made by the test in the device's media store, handed back to the main screen as the album does (content:// uris). */
  private static void pick(MainActivity activity, int count) throws IOException {
    // Storage permissions are granted before the album is asked for.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    activity.findViewById(R.id.input_mask).performClick();
    activity.findViewById(R.id.action_image).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
    // The album request's intent is needed to deliver its result.
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    // A new provider is set up on each call, so row ids start again at 1.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    ClipData picked = null;
    for (int i = 0; i < count; i++) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM");
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked" + i + ".png");
      // Each insert returns the images uri with the next id appended, /1 first.
      Uri png = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      // Opening the output stream goes through openFile, which creates the file insert only named.
      try (OutputStream out = activity.getContentResolver().openOutputStream(png)) {
        // The picture is 40 by 30 pixels; its width of 40 is checked once it has loaded.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      ClipData.Item item = new ClipData.Item(png);
      if (picked == null) {
        // The ClipData is made with its first item, and the others are appended to it.
        picked = new ClipData("images", new String[] {"image/png"}, item);
      } else {
        picked.addItem(item);
      }
    }
    Intent result = new Intent();
    result.setClipData(picked);
    // The uris come back as the album would return them, with RESULT_OK.
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    idle();
  }

  @Test
  public void twoImagesPickedFromTheGalleryAreDrawnFullScreenAndUploadedWithTheMemo() throws IOException {
    MainActivity activity = openWith("image@example.com");
    pick(activity, 2);
    InputCardView input = activity.findViewById(R.id.input_card);
    // Waits until every file in the card's list has an id above zero.
    TestApp.await(() -> input.fileAdapter.files.stream().allMatch(f -> f.getId() > 0));
    input.rc.findViewHolderForAdapterPosition(0).itemView.performClick();
    EditImagePagerActivity picked = started(activity, EditImagePagerActivity.class);
    SubsamplingScaleImageView image = ((PhotoPagerItemView) picked.viewPager.getChildAt(0)).image;
    View screen = picked.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
    // The image loads while it is drawn, so each poll draws the screen before checking.
    TestApp.await(() -> {
      screen.draw(canvas);
      return image.isImageLoaded();
    });
    // The source width matches the 40-pixel bitmap written in pick.
    assertEquals(40, image.getSWidth());

    input.findViewById(R.id.action_deploy).performClick();
    TestApp.await(() -> shown(activity) == 1);
    assertEquals(2, server()[0].getFiles().size());
    StoreFile file = server()[0].getFiles().get(0);
    // The uploaded file's url points to the stub server on this machine.
    assertTrue(file.getUrl().startsWith("http://127.0.0.1:"));
    RecyclerView grid = card(activity, 0).findViewById(R.id.image_view);
    assertEquals(View.VISIBLE, grid.getVisibility());
    assertEquals(2, grid.getAdapter().getItemCount());

    grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    ImagePagerActivity pager = started(activity, ImagePagerActivity.class);
    assertEquals(2, pager.viewPager.getAdapter().getCount());
    // The pager's first item is the first file's url.
    assertEquals(file.getUrl(), ((ImagePagerActivity.PhotoPagerAdapter) pager.viewPager.getAdapter()).items.get(0));
  }

  @Test
  public void aTenthImageIsRefused() throws IOException {
    MainActivity activity = openWith("ten@example.com");
    pick(activity, 10);

    InputCardView input = activity.findViewById(R.id.input_card);
    // Of the ten picks, nine are kept.
    assertEquals(9, input.fileAdapter.getItemCount());
    assertEquals(activity.getString(R.string.image_limit_nine), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void citeWritesAMemoLinkingBackAndDetailShowsOneBacklinkWithTheProHint() {
    MainActivity activity = openWith("cite@example.com", "the source");
    String slug = server()[0].getSlug();
    // Citing fills the editor with a link that carries memo_id and the source's slug.
    menu(card(activity, 0), R.id.annotate);
    AztecText editor = activity.findViewById(R.id.editor);
    assertTrue(editor.getText().toString().contains("memo_id=" + slug));
    activity.findViewById(R.id.action_deploy).performClick();
    TestApp.await(() -> shown(activity) == 2);
    // A second citing memo goes in through the API only, so the feed still shows two cards.
    TestApp.answer(memos().createMemo("again https://memoapp.example/mine/?memo_id=" + slug, "android", null, null));

    // Position 1 is now "the source", under the citing memo just sent.
    menu(card(activity, 1), R.id.detail);
    TestApp.await(() -> activity.rightAnnotationView.countContainer.getVisibility() == View.VISIBLE);

    View screen = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 60; i++) {   // the drawer slides in over frames
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      screen.draw(canvas);
    }
    assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.RIGHT));
    assertEquals("the source", activity.rightAnnotationView.card.memoView.aztecText.getText().toString().trim());
    // The count starts with 2: two memos link back to the source.
    assertTrue(activity.rightAnnotationView.count.getText().toString().startsWith("2 "));
    assertEquals(2, activity.rightAnnotationView.annotationContainer.getChildCount());   // one card and the footer
    assertEquals(View.VISIBLE, activity.rightAnnotationView.proHint.getVisibility());
  }
}
