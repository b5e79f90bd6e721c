/*
 * Exercises the AI screens against the test server: asking a question, related memos, the Pro gate
 * for non-Pro users, tag insight, the AI setting switch, the Pro guide and the AI style picker.
 * Screens are opened through open() or, when the app itself starts them, openNext(). Every
 * controller goes into opened so close() destroys it after the test. Looper time is advanced by
 * hand, with runUntil() waiting on conditions that depend on animations or server answers.
 * proWith() prepares a Pro account whose memos are already in the local store.
 */
package com.elvaria.app.ui.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.dialog.TagInsightDialog;
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog;
import app.memo.MemoRepository;
import app.ui.adapter.MemoListAdapter;
import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.ui.activity.AiStyleActivity;
import com.elvaria.app.ui.activity.ProActivityV2;
import com.elvaria.app.util.AudioTranscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The AI screens: ask and find, the Pro guide, the AI settings. */
@RunWith(RobolectricTestRunner.class)
public class AITest {

  /**
   * JUnit builds a new test instance per test, so this list holds only the current test's screens.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  @After
  public void close() {
    for (ActivityController<?> c : opened) c.pause().stop().destroy();
  }

  private static void idle() {
    // Half a second of fake main-looper time after each open or question, so posted work runs
    // before the test looks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private <T extends Activity> T open(Class<T> screen) {
    ActivityController<T> c = Robolectric.buildActivity(screen).setup();
    opened.add(c);
    idle();
    return c.get();
  }

  private static MemoAPI memos() {
    return ApiClient.getRetrofit().create(MemoAPI.class);
  }

  /** Runs the main looper's clock on (animations) until the condition holds. */
  private static void runUntil(BooleanSupplier condition) {
    // At most 200 rounds of 50 ms fake time and 5 ms real sleep, 10 s fake and about 1 s real; an
    // interrupt cuts the loop short and goes straight to the final assert.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        return;
      }
    }
    assertTrue(condition.getAsBoolean());
  }

  /** A Pro user (made Pro by the test's own call) whose memos are these texts, in the memo store. */
  private MainActivity proWith(String email, String... texts) {
    TestApp.signInWith(email, texts);
    // Pro is set on the server, then the refreshed user is awaited so the app sees it before the
    // main screen opens.
    TestApp.server.setPro(email, true);
    User.refresh();
    TestApp.await(() -> User.getCurrent().isPro());
    MainActivity main = open(MainActivity.class);
    // Waits for the local memo store to hold one memo per text given.
    runUntil(() -> MemoRepository.getInstance().getMemoCount() == texts.length);
    return main;
  }

  /** Opens the screen the app started last, as the system would; null when none was started. */
  private <T extends Activity> T openNext(Class<T> screen) {
    // Reads the application's queue of started activities, which also consumes the intent.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next == null) return null;
    // Fails the test if the app started a different screen than the one expected.
    assertEquals(screen.getName(), next.getComponent().getClassName());
    ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
    opened.add(c);
    idle();
    return c.get();
  }

  private static void ask(AIAskActivity screen, String question) {
    EditText input = screen.findViewById(R.id.ai_ask_et);
    input.setText(question);
    // Fires the keyboard's search action, as pressing search on the keyboard would.
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    idle();
  }

  @Test
  public void proUserAsksAndTheResultListsTheMemosHoldingItsWords() {
    MainActivity main = proWith("aitest.ask@example.com", "<p>green tea in the garden</p>", "<p>coffee beans</p>");
    AIAskActivity.Companion.start(main);
    AIAskActivity askScreen = openNext(AIAskActivity.class);
    // An empty question must open no result screen, so openNext gives null.
    ask(askScreen, "");
    assertNull(openNext(AIFindActivity.class));
    ask(askScreen, "where is my tea?");
    // Only the first memo holds the word tea, so one result is expected.
    AIFindActivity result = openNext(AIFindActivity.class);
    RecyclerView list = result.findViewById(R.id.memo_rv);
    runUntil(() -> ((MemoListAdapter) list.getAdapter()).getMemoCount() == 1);
    assertEquals("<p>green tea in the garden</p>", ((MemoListAdapter) list.getAdapter()).memos.get(0).getContent());
    // The status text is the found-result string formatted with count 1.
    assertEquals(result.getString(R.string.ai_find_found_result, 1),
        ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
  }

  @Test
  public void relatedMemosOfAMemoAreThoseSharingItsTag() {
    String[] texts = new String[15];
    // Thirteen untagged fillers plus two memos sharing #garden, fifteen in all.
    for (int i = 0; i < 13; i++) texts[i] = "<p>filler " + i + "</p>";
    texts[13] = "<p>roses #garden</p>";
    texts[14] = "<p>seeds #garden</p>";
    proWith("aitest.related@example.com", texts);
    // Finds the seeds memo's slug through the server's search, then takes the local copy from the
    // memo store.
    Memo seeds = MemoRepository.getInstance().getMemoBySlug(((Memo[]) TestApp.answer(memos().search("seeds", 0, 10)))[0].getSlug());
    ActivityController<com.elvaria.app.ui.activity.floatt.FloatMemoActivity> screen =
        Robolectric.buildActivity(com.elvaria.app.ui.activity.floatt.FloatMemoActivity.class).setup();
    opened.add(screen);
    screen.get().handleMemoEvent(new com.elvaria.app.event.AnnotateOpenEvent("ACTION_OPEN", seeds, 1));
    RecyclerView list = screen.get().getRelatedDialog().findViewById(R.id.list);
    runUntil(() -> ((MemoListAdapter) list.getAdapter()).getMemoCount() > 0);
    List<Memo> related = ((MemoListAdapter) list.getAdapter()).memos;
    // Only roses is related: the opened memo itself and the untagged fillers are left out.
    assertEquals(1, related.size());
    assertEquals("<p>roses #garden</p>", related.get(0).getContent());
  }

  @Test
  public void nonProUserMeetsTheProDialogInsteadOfTheAskScreen() {
    TestApp.signInWith("aitest.nonpro@example.com");
    // Started from the AI style screen by an account never made Pro.
    AIAskActivity.Companion.start(open(AiStyleActivity.class));
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProFeatureDialog);
    assertNull(openNext(AIAskActivity.class));
  }

  @Test
  public void tagInsightFindsAMemoForTheTagAndAcceptAddsIt() {
    // Five memos tagged #garden, one naming garden without the tag, and one unrelated.
    TestApp.signInWith("aitest.tag@example.com", "<p>seeds #garden</p>", "<p>roses #garden</p>", "<p>soil #garden</p>",
        "<p>tools #garden</p>", "<p>fence #garden</p>", "<p>the garden needs water</p>", "<p>tea time</p>");
    MainActivity main = open(MainActivity.class);
    runUntil(() -> MemoRepository.getInstance().getMemoCount() == 7);
    // The response callback does nothing and returns null.
    TagInsightDialog dialog = new TagInsightDialog(main, "garden", responded -> null);
    dialog.show();
    View detail = dialog.findViewById(R.id.detail_layout);
    runUntil(() -> detail.getVisibility() == View.VISIBLE);
    // The dialog spans the main window's full width.
    assertEquals(main.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
    dialog.findViewById(R.id.btn_accept).performClick();
    // Accepting is expected to give the untagged memo about watering the garden its tag, so the
    // server's memos asked for with garden come to include it.
    runUntil(() -> Arrays.stream((Memo[]) TestApp.answer(memos().mine(0, 20, "garden", null, null)))
        .anyMatch(m -> m.getContent().contains("needs water")));
  }

  @Test
  public void tagInsightEntryShowsTheProBadgeToANonProUser() {
    TestApp.signInWith("aitest.entry@example.com");
    com.elvaria.app.ui.view.TagInsightView entry = new com.elvaria.app.ui.view.TagInsightView(RuntimeEnvironment.getApplication());
    assertEquals(View.VISIBLE, entry.findViewById(R.id.ai_insight_pro).getVisibility());
    assertEquals(View.GONE, entry.findViewById(R.id.ai_insight_arrow).getVisibility());
  }

  @Test
  public void aiSettingSwitchedOffIsSavedOnTheServer() {
    TestApp.signInWith("aitest.setting@example.com");
    TestApp.server.setPro("aitest.setting@example.com", true);
    User.refresh();
    TestApp.await(() -> User.getCurrent().isPro());
    // Sets setting 1006 to 1 on the server, then syncs so the app reads it as on before the screen
    // opens.
    TestApp.answer(ApiClient.getRetrofit().create(com.elvaria.app.api.SettingApi.class).updateSetting(1006, "1"));
    User.syncUserSetting();
    TestApp.await(() -> User.getUserConfig(1006));
    com.elvaria.app.ui.activity.AISettingActivity screen = open(com.elvaria.app.ui.activity.AISettingActivity.class);
    androidx.appcompat.widget.SwitchCompat related = screen.findViewById(R.id.related_memo_item).findViewById(R.id.setting_switch);
    // The related-memos switch starts checked from the synced setting; one click must change the
    // server's value to 0.
    assertTrue(related.isChecked());
    related.performClick();
    runUntil(() -> Arrays.stream((com.elvaria.app.data.UserSetting[]) TestApp.answer(
        ApiClient.getRetrofit().create(com.elvaria.app.api.UserAPI.class).getUserSettings()))
        .anyMatch(u -> u.type == 1006 && "0".equals(u.value)));
  }

  @Test
  public void proGuideOpensTheMembershipPage() {
    AIProActivity guide = open(AIProActivity.class);
    guide.findViewById(R.id.btn_open_pro).performClick();
    // The guide's button starts the membership screen.
    assertEquals(ProActivityV2.class.getName(),
        shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aiStyleChosenIsKeptAndMarked() {
    AiStyleActivity style = open(AiStyleActivity.class);
    style.findViewById(R.id.struct_button).performClick();
    // The chosen style is kept under the AI polish style key, its mark is shown and the standard
    // label hidden.
    assertEquals(AudioTranscriber.INSTANCE.getStructStyle(), MMKVConstants.INSTANCE.getAI_POLISH_STYLE());
    assertEquals(View.VISIBLE, style.findViewById(R.id.ai_style_struct_iv).getVisibility());
    assertEquals(View.GONE, style.findViewById(R.id.ai_style_standard_tv).getVisibility());
  }
}
