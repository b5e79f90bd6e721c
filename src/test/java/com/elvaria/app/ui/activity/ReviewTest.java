/*
 * Robolectric tests of the daily review settings, the local review notifications, the WeChat
 * review rules and the review, WeChat and random-tags tabs of the main screen. Each test signs in
 * a fresh account with signIn and opens one screen with open, which keeps it in screen. It drives
 * that screen with tap, pick, pickInPopup or tab. It then checks the started intents, the
 * scheduled job, the posted notifications, the values kept in Hawk, or what the server returns.
 * Several screens save their settings as they pause. Those tests pause the screen themselves and
 * clear screen, so the checks that follow see the saved state and close does not run the lifecycle
 * again.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiResponse;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.SettingApi;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.NotifyProgress;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.data.WechatInfo;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.fragment.AutoTagFragment;
import com.elvaria.app.ui.fragment.ReviewEntranceFragment;
import com.elvaria.app.ui.fragment.WechatFragment;
import com.elvaria.app.ui.view.ReviewGuideDialog;
import com.elvaria.app.ui.view.TipsPopupDialog;
import com.elvaria.app.ui.view.WechatQRDialog;
import com.elvaria.app.service.LocalNotificationService;
import com.elvaria.app.util.NotificationHelper;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import app.memo.MemoRepository;
import app.memo.WidgetUpdater;

/** Daily review: its settings, the local review notifications and the WeChat review rules; the review and random-tags tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

  /**
   * The single live screen. open replaces it, and tests that pause it by hand set it to null.
   */
  private ActivityController<? extends Activity> screen;

  @After
  public void close() {
    if (screen != null) {
      screen.pause().stop().destroy();
    }
  }

  /** Signs in a new account holding the given memos; Pro only by the server's setPro. */
  private static void signIn(String email, boolean pro, String... contents) {
    // The Pro flag is set on the server before the user is fetched, so the user made current
    // already carries that flag.
    TestApp.signInWith(email, contents);
    TestApp.server.setPro(email, pro);
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
  }

  private <T extends Activity> T open(Class<T> type) {
    // setup runs create through resume. The 500 ms of looper time that follows lets the screen's
    // first loads post their results.
    ActivityController<T> controller = Robolectric.buildActivity(type).setup();
    screen = controller;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    return controller.get();
  }

  /** A tap, then the main looper runs (ButterKnife's clicks are debounced until it does). */
  private static void tap(View view) {
    view.performClick();
    // idle runs only the tasks already due, without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Picks the option at position in the picker dialog the screen just showed. */
  private static void pick(int position) {
    // The latest dialog must be an OptionPicker. The wheel's position is set directly and then OK
    // is tapped, so the picker reports that option as chosen.
    OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
    picker.getWheelView().setDefaultPosition(position);
    tap(picker.getOkView());
  }

  @Test
  public void localReviewWithATagFilterNotifiesWithATaggedMemo() {
    signIn("review.local@example.com", true, "#work plan the week", "#home buy milk");
    NotificationReviewActivity activity = open(NotificationReviewActivity.class);
    // The bottom bar stays hidden for a Pro user.
    assertEquals(View.GONE, activity.bottomBar.getVisibility());

    activity.notificationSwitch.setChecked(true);
    activity.showTimesPicker();
    pick(2);                                   // 6 a day
    activity.showFilterPicker();
    pick(1);                                   // include tags
    tap(activity.tagPicker);         // the tag picker, answered here with #work
    // Tapping the tag row starts a screen for a result. The test answers that request itself with
    // RESULT_OK and a selectedTags list holding only work.
    Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
    ArrayList<String> tags = new ArrayList<>(List.of("work"));
    shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedTags", tags));
    // Pausing comes before the checks on the setting and the job, and screen is cleared so close
    // does not pause it twice.
    screen.pause();
    screen = null;

    assertEquals(6, NotificationHelper.setting.getTimes());
    JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    JobInfo job = jobs.getPendingJob(NotificationHelper.JOB_ID);
    assertEquals(LocalNotificationService.class.getName(), job.getService().getClassName());
    // The job repeats every 4 hours: 4 × 3600 × 1000 = 14,400,000 ms.
    assertEquals(4 * 3600 * 1000L, job.getIntervalMillis());
    // The widget's memos must be non-empty and each must hold #work, which shows the tag filter
    // has reached the chosen memos.
    TestApp.await(() -> !WidgetUpdater.widgetMemos.isEmpty()
        && WidgetUpdater.widgetMemos.stream().allMatch(m -> m.getMemo().getContent().contains("#work")));

    // The job is run by hand, with no parameters, as if the scheduler had fired it.
    Robolectric.buildService(LocalNotificationService.class).create().get().onStartJob(null);
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    String title = activity.getString(R.string.review_title);
    // Matches a posted notification whose title is the review title and whose text contains the
    // given words.
    Predicate<String> shown = text -> posted.stream().anyMatch(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
        && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text));
    assertTrue(shown.test("plan the week"));
    assertTrue(shown.test(activity.getString(R.string.review_notification_on)));   // the notice as they are turned on
  }

  @Test
  public void wechatRuleAddedThroughAddRuleIsListed() {
    signIn("review.wechat@example.com", true);
    // The account is bound on the server and the bound state is synced and awaited before the
    // rules screen opens.
    TestApp.server.bindWechat("review.wechat@example.com", "wx-review");
    User.syncWechatInfo();
    TestApp.await(() -> User.getCurrent().isBindWechat());
    com.elvaria.app.ui.fragment.ReviewActivity rules = open(com.elvaria.app.ui.fragment.ReviewActivity.class);
    tap(rules.btnAction);
    // The add button starts the add-rule screen for a result. That screen is built from the same
    // intent so the answer can be routed back later.
    Intent asked = shadowOf(rules).getNextStartedActivityForResult().intent;

    AddRuleActivity add = Robolectric.buildActivity(AddRuleActivity.class, asked).setup().get();
    // Before a time is picked, the time row shows its plain label.
    assertEquals(add.getString(R.string.send_time), label(add.findViewById(R.id.time_container)));
    tap(add.findViewById(R.id.time_container));
    pick(16);                                  // 08:00
    tap(add.findViewById(R.id.filter_container));
    pick(1);                                   // include tags
    tap(add.findViewById(R.id.tag_picker));
    Intent tags = shadowOf(add).getNextStartedActivityForResult().intent;
    shadowOf(add).receiveResult(tags, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedTags", new ArrayList<>(List.of("work", "home"))));
    tap(add.findViewById(R.id.btn_save));
    // The add screen's result code and intent are handed to the rules screen as the answer to its
    // request, as the system would on return.
    shadowOf(rules).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    TestApp.await(() -> rules.adapter.getItemCount() == 1);

    NotifySetting[] onServer = (NotifySetting[]) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getNotifySettings());
    assertEquals("08:00", onServer[0].getAt());
    // The time is checked both on the server and in the list's own settings.
    assertEquals("08:00", rules.adapter.settings.get(0).getAt());
    // The list is laid out by hand at 600 px wide so a view holder exists for position 0.
    rules.list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    rules.list.layout(0, 0, 600, rules.list.getMeasuredHeight());
    // The rule text ends with the picked tags, joined by a full-width comma.
    assertTrue(((TextView) rules.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rule)).getText().toString().endsWith(" work，home"));
  }

  @Test
  public void reviewEntranceAndWechatInboxOpenFromTheirTabsAndTheInboxUnlinksWechat() {
    signIn("review.inbox@example.com", false, "#work written in the app");
    // A second memo is created with the wechat source, so the inbox has one memo to show and the
    // app-written memo to leave out.
    TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo("sent from wechat", "wechat", null, null));
    MainActivity main = open(MainActivity.class);

    tab(MainTabEvent.Tab.REVIEW);
    assertTrue(main.currentFragment instanceof ReviewEntranceFragment);
    // The WeChat entry on the review tab starts the rules screen.
    tap(main.currentFragment.getView().findViewById(R.id.wechat));
    assertEquals(com.elvaria.app.ui.fragment.ReviewActivity.class.getName(), started());

    // With no binding, the WeChat tab starts the bind screen instead of showing the inbox.
    tab(MainTabEvent.Tab.WECHAT);   // not bound yet
    assertEquals(BindWechatActivity.class.getName(), started());
    TestApp.server.bindWechat("review.inbox@example.com", "wx-inbox");
    User.syncWechatInfo();
    TestApp.await(() -> User.getCurrent().isBindWechat());
    // Once bound, the same tab shows the inbox fragment.
    tab(MainTabEvent.Tab.WECHAT);
    WechatFragment inbox = (WechatFragment) main.currentFragment;
    TestApp.await(() -> inbox.adapter.memos.size() == 1);
    assertTrue(inbox.adapter.memos.get(0).getContent().contains("sent from wechat"));
    Memo typed = (Memo) TestApp.answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo("typed in the app", "android", null, null));
    // A memo added from the app and announced on the event bus must not join the inbox; the count
    // stays at one.
    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, typed));   // as the input sends it
    assertEquals(1, inbox.adapter.memos.size());

    tap(inbox.btnBind);                        // "Unlink", then OK
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // After the dialog is confirmed, the binding is gone both in the app and in the server's
    // WeChat info.
    TestApp.await(() -> !User.getCurrent().isBindWechat());
    assertNull(((WechatInfo) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getWechatInfo())).getWechat_open_id());
    assertEquals(main.getString(R.string.wechat_unbind_success), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void setUpDailyReviewOnTheReviewEntranceOpensTheDailyReviewForAProUser() {
    signIn("review.entrance@example.com", true);
    MainActivity main = open(MainActivity.class);
    tab(MainTabEvent.Tab.REVIEW);
    // For a Pro user, the action button on the review entrance opens the daily review itself.
    tap(main.currentFragment.getView().findViewById(R.id.btn_action));
    assertEquals(InAppReviewActivity.class.getName(), started());
  }

  @Test
  public void randomTagsTabCountsTheTagsMemosAndATapSearchesTheTag() {
    signIn("review.random@example.com", true, "#alpha one", "#beta two", "#alpha three");
    MainActivity main = open(MainActivity.class);

    tab(MainTabEvent.Tab.RANDOM);
    AutoTagFragment random = (AutoTagFragment) main.currentFragment;
    // The tags load asynchronously, and their order is not fixed, so the index of alpha is looked
    // up.
    TestApp.await(() -> random.adapter.tags.size() == 2);
    int alpha = "alpha".equals(random.adapter.tags.get(0).getName()) ? 0 : 1;
    // alpha is on two of the three memos.
    assertEquals(2, random.adapter.tags.get(alpha).getCount());
    // Laid out by hand so the alpha row has a view holder to tap.
    random.list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    random.list.layout(0, 0, 600, random.list.getMeasuredHeight());
    tap(random.list.findViewHolderForAdapterPosition(alpha).itemView);
    Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    // Tapping a tag opens search with that tag name as the keyword.
    assertEquals("alpha", search.getStringExtra("keyword"));
  }

  @Test
  public void reviewGuideFromHelpLeadsANonProUserToMembership() {
    signIn("review.guide@example.com", false);
    HelpActivity help = open(HelpActivity.class);
    // The guide's confirm button takes a non-Pro user to the membership screen.
    tap(help.binding.reviewGuideButton);
    ReviewGuideDialog guide = (ReviewGuideDialog) ShadowDialog.getLatestDialog();
    tap(guide.confirm);
    assertEquals(ProActivityV2.class.getName(), started());
  }

  /** The settings held on the server, as the app reads them. */
  private static NotifySetting[] settingsOnServer() {
    // Asks without a type. The limit test expects none of the daily review settings here.
    return (NotifySetting[]) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getNotifySettings());
  }

  /** The server's list, asked for the kind the daily review settings save. */
  interface Kinds {
    @GET("notify_setting/mine/")
    Call<ApiResponse<NotifySetting[]>> of(@Query("type") String type);
  }

  private static NotifySetting[] inAppOnServer() {
    return (NotifySetting[]) TestApp.answer(ApiClient.getRetrofit().create(Kinds.class).of("inapp"));
  }

  /** Picks the item at position in the list popup the screen just showed. */
  private static void pickInPopup(int position) {
    // The content of the latest popup window is read, and its list is laid out by hand at 600 px
    // wide so the row at the position has a holder.
    RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
    list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 600, list.getMeasuredHeight());
    tap(list.findViewHolderForAdapterPosition(position).itemView);
  }

  @Test
  public void proUserSavesADailyLimitTwiceAndTheServerHoldsOneSettingOutOfTheWechatRules() {
    signIn("review.limit@example.com", true);
    // Each pass opens a fresh settings screen and picks a limit, and pausing saves it.
    for (int position : new int[] {2, 3}) {    // 12 a day, then 16 on a second visit
      InAppReviewSettingActivity activity = open(InAppReviewSettingActivity.class);
      // The Pro check's mask is hidden for this user.
      assertEquals(View.GONE, activity.bottomBar.getVisibility());
      assertEquals(activity.getString(R.string.review_daily_limit_title), label(activity.findViewById(R.id.daily_limit_picker)));
      tap(activity.findViewById(R.id.daily_limit_picker));
      pickInPopup(position);
      screen.pause();                          // the screen saves as it pauses
      screen = null;
      // Each pass waits until the setting kept in Hawk has an id, so the next pass starts from a
      // saved setting.
      TestApp.await(() -> Hawk.<NotifySetting>get("KEY_NOTIFY_SETTING_INAPP").getId() != null);
    }
    // After both saves the server holds one in-app setting with the later limit, 16. The second
    // save did not add a second setting.
    TestApp.await(() -> inAppOnServer()[0].getFilter().getDaily_limit() == 16);
    assertEquals(1, inAppOnServer().length);
    assertEquals(0, settingsOnServer().length);   // the WeChat rules list asks for its own kind only
  }

  @Test
  public void nonProUserMeetsTheProCheckAndChangesNothing() {
    signIn("review.free@example.com", false);
    InAppReviewSettingActivity activity = open(InAppReviewSettingActivity.class);
    // For a non-Pro user the mask is shown over the settings.
    assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    assertTrue(activity.bottomBar.isClickable());   // the mask over the settings takes the taps

    tap(activity.findViewById(R.id.go_pro));
    assertEquals(ProActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    screen.pause();
    screen = null;
    // Pausing saved nothing, so the server has no in-app setting.
    assertEquals(0, inAppOnServer().length);
  }


  @Test
  public void dailyReviewPagesThroughTodaysMemosAndReopensAtThePageLastRead() {
    signIn("review.daily@example.com", true);
    MemoAPI api = ApiClient.getRetrofit().create(MemoAPI.class);
    List<Memo> made = new ArrayList<>();
    for (String content : new String[] {"first thought", "second thought", "third thought"}) {
      // Three memos are made on the server. The local copies saved just below are what the review
      // screen pages through.
      made.add((Memo) TestApp.answer(api.createMemo(content, "android", null, null)));
    }
    MemoRepository.getInstance().saveMemos(made);   // the local copies the feed's sync would store
    InAppReviewActivity review = open(InAppReviewActivity.class);
    TestApp.await(() -> review.adapter.getCount() == 3);
    String[] today = (String[]) TestApp.answer(api.getTodaySlugs(0));
    // The pages follow the server's list of today's slugs, so page 2 holds the third slug.
    assertEquals(today[2], review.adapter.getMemo(2).getSlug());

    // The screen is then destroyed, so the page reached is reported as it closes.
    review.binding.pager.setCurrentItem(1, false);   // read up to the second memo
    screen.pause().stop().destroy();
    screen = null;
    SettingApi settings = ApiClient.getRetrofit().create(SettingApi.class);
    // The server's progress counts pages read: page index 1 is stored as 2.
    TestApp.await(() -> ((NotifyProgress) TestApp.answer(settings.build())).getProgress() == 2);
    InAppReviewActivity again = open(InAppReviewActivity.class);
    // Reopened, the review returns to page index 1.
    TestApp.await(() -> again.binding.pager.getCurrentItem() == 1);
    assertEquals(1, again.binding.pager.getCurrentItem());
  }

  @Test
  public void dailyReviewOpenedByItsRoutePointsItsTipAtTheSettings() {
    signIn("review.tip@example.com", false, "a thought");
    // Navigating the route starts the daily review. It is built from the intent taken off the
    // application's queue.
    ARouter.getInstance().build("/home/inapp_review").navigation();
    screen = Robolectric.buildActivity(InAppReviewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    // The clock runs 1100 ms, past open's usual 500, before the tip is looked for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(tip instanceof TipsPopupDialog && tip.isShowing());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.review_setting_tip), ((TipsPopupDialog) tip).descTextView.getText().toString());
  }

  @Test
  public void wechatTimeOfAnUnboundUserShowsTheBindQrSheet() {
    signIn("review.qr@example.com", true);
    InAppReviewSettingActivity activity = open(InAppReviewSettingActivity.class);
    tap(activity.findViewById(R.id.wechat_at_picker));
    WechatQRDialog sheet = (WechatQRDialog) ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // The QR image loads asynchronously, so the test waits for a drawable before checking its
    // width of 600.
    TestApp.await(() -> sheet.qr.getDrawable() != null);
    assertEquals(600, sheet.qr.getDrawable().getIntrinsicWidth());
  }

  /** Switches the main screen's tab as the drawer does. */
  private static void tab(MainTabEvent.Tab tab) {
    // Posts the tab event on the default bus, then runs the main looper so the fragment switch
    // happens before the test reads currentFragment.
    EventBus.getDefault().post(new MainTabEvent(tab));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The label of a settings row: its first text. */
  private static String label(View row) {
    // The row must be a ViewGroup whose first child is a TextView.
    return ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
  }

  /** The screen the app started last, by its class name. */
  private static String started() {
    // Takes the next intent off the application's queue, so each call sees a different start.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
  }
}
