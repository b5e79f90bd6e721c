/*
 * Tests the membership page, the drawer's Pro tab and related dialogs under Robolectric against
 * the test server. The flows covered are an Alipay order left unpaid, a Play billing purchase
 * signed by the server, redeem codes, a finished Pro task, payment-failure feedback, and the AI
 * guide's link to membership. Each test registers and sets a current user, then checks Pro state
 * both on the server through UserAPI.getUser and on the in-memory user and the page bindings.
 * After each test, the @After method clears App.skuDetailsList and destroys any MainActivity held
 * in the main field.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.SkuDetails;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.OnBoardTask;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.find.AIProActivity;
import com.elvaria.app.ui.fragment.ProFragment;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.elvaria.app.ui.view.PayFailDialog;
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog;
import com.elvaria.app.ui.view.dialog.member.ProTaskSheet;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The membership page (/home/membership): buying through the store stand-ins and redeeming a code. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

  private ActivityController<MainActivity> main;

  @After
  public void noStoreProducts() {
    // skuDetailsList is static and shared across tests, so a product added by the Play test would
    // otherwise still be there in the next test.
    App.skuDetailsList.clear();
    if (main != null) {
      main.pause().stop().destroy();
    }
  }

  private static void idle() {
    // idleFor moves the looper clock forward 500 ms, which also runs delayed posts that fall due
    // within that window, not just the ones already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private static void signIn(String email) {
    User.setCurrent(TestApp.register(email, "secret1"));
  }

  /** What the server says of the user now. */
  private static boolean proOnServer() {
    // Reads the user from the server's getUser answer, independent of User.getCurrent, so local
    // and server state can be checked separately.
    return ((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser())).isPro();
  }

  private static ProActivityV2 membership() {
    ProActivityV2 page = Robolectric.buildActivity(ProActivityV2.class).setup().get();
    idle();
    return page;
  }

  private static void tapText(Dialog dialog, int text) {
    ArrayList<View> found = new ArrayList<>();
    // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. The
    // first match is clicked; if nothing matches, get(0) throws IndexOutOfBoundsException.
    dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
    idle();
  }

  @Test
  public void alipayPurchaseTapEndsUnpaidAndTheUserIsNotPro() {
    signIn("buyer@example.com");
    ProActivityV2 page = membership();
    // A user with no subscription sees no auto-renew information.
    assertEquals(View.GONE, page.binding.autoRenewInfoLayout.getVisibility());

    page.binding.buyMonthButton.performClick();
    idle();
    // The first dialog after the buy tap is the agreement; submitting it brings up the
    // payment-method chooser.
    ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();   // the agreement
    idle();
    tapText(ShadowDialog.getLatestDialog(), R.string.pay_method_alipay);
    // The order is recorded on the server, but nothing pays it, so Pro must stay off both on the
    // server and locally, and the status layout stays hidden.
    TestApp.await(() -> TestApp.server.orders("buyer@example.com") == 1);
    idle();

    assertFalse(proOnServer());
    assertFalse(User.getCurrent().isPro());
    assertEquals(View.GONE, page.binding.proStatusLayout.getVisibility());
  }

  @Test
  public void playPurchaseIsCheckedOutOnTheServerAndThePageListsTheSubscription() throws JSONException {
    signIn("play@example.com");
    // The page is given a monthly product to buy through the billing client.
    App.skuDetailsList.add(new SkuDetails("{\"productId\":\"monthly\",\"price\":\"$4.99\"}"));
    ProActivityV2 page = membership();
    page.binding.buyMonthButton.performClick();
    idle();
    // The first tap runs a billing flow with no purchase queued, so nothing may be bought.
    assertFalse("no paid answer: nothing bought", proOnServer());

    String purchase = "{\"productId\":\"monthly\",\"purchaseToken\":\"token-1\"}";
    // The queued purchase is signed by the test server. The second tap completes the flow, the
    // server checks the purchase out, and the local user turns Pro.
    App.billingClient.payNextFlow(purchase, TestApp.server.playSignature(purchase));
    page.binding.buyMonthButton.performClick();
    TestApp.await(() -> User.getCurrent().isPro());
    assertTrue(proOnServer());
    assertEquals(View.VISIBLE, page.binding.proStatusLayout.getVisibility());

    // A freshly opened page loads the subscription from the server, so it shows the auto-renew
    // information and the monthly label.
    ProActivityV2 again = membership();
    assertEquals(View.VISIBLE, again.binding.autoRenewInfoLayout.getVisibility());
    assertEquals(again.getString(R.string.pro_subscription_monthly), again.binding.subscriptionTypeText.getText().toString());
  }

  @Test
  public void redeemShowsTheServersAnswerForAWrongCodeAndACreatedCodeMakesTheUserPro() {
    signIn("redeem@example.com");
    ProActivityV2 page = membership();
    page.binding.redeemText.performClick();
    Dialog redeem = ShadowDialog.getLatestDialog();
    EditText code = redeem.findViewById(R.id.edit_text);

    code.setText("NOT-A-CODE");
    redeem.findViewById(R.id.btn_submit).performClick();
    // The test waits for any toast, then expects the server's message for an unknown code; the
    // dialog stays open so the user can try again.
    TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("This code is not valid", ShadowToast.getTextOfLatestToast());
    assertTrue(redeem.isShowing());

    // A code created on the server succeeds: the dialog closes and Pro shows locally, on the
    // server and in the status layout.
    code.setText(TestApp.server.createRedeemCode(30));
    redeem.findViewById(R.id.btn_submit).performClick();
    TestApp.await(() -> User.getCurrent().isPro());
    assertFalse(redeem.isShowing());
    assertTrue(proOnServer());
    assertEquals(View.VISIBLE, page.binding.proStatusLayout.getVisibility());
  }

  @Test
  public void doneProTaskIsReportedThenTheFeatureDialogOpensAndTheInvitePageShowsItDone() {
    signIn("task@example.com");
    ProActivityV2 page = membership();
    // The task is built directly with id 3002; the same id forms the MMKV key "3002_completed"
    // checked below.
    ProTaskSheet sheet = new ProTaskSheet(page, new OnBoardTask(3002, "write 10 memos", 7, false));
    sheet.show();
    assertTrue(sheet.getBinding().descTv.getText().toString().contains("write 10 memos"));

    sheet.getBinding().doneTaskBt.performClick();
    // Finishing the task closes the sheet, opens the ProFeatureDialog and stores the completion
    // flag under the task's id.
    TestApp.await(() -> !sheet.isShowing());
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProFeatureDialog);
    assertTrue(MMKV.defaultMMKV().getBoolean("3002_completed", false));

    PromotionActivity invite = Robolectric.buildActivity(PromotionActivity.class).setup().get();
    // The promotion page adds its task rows to container asynchronously; one row is expected, with
    // the checked drawable as its icon.
    TestApp.await(() -> invite.container.getChildCount() == 1);
    ImageView done = invite.container.findViewById(R.id.icon);
    assertEquals(R.drawable.promotion_checked, shadowOf(done.getDrawable()).getCreatedFromResId());
    idle();
    // After layout runs, the row must be at least 48 dp tall: 48 times density converts dp to
    // pixels, so at density 2.0 the minimum is 96 px.
    assertTrue(invite.container.getChildAt(0).getHeight() >= 48 * invite.getResources().getDisplayMetrics().density);
  }

  /** The screen the app last started through ARouter or a plain intent, opened. */
  private static <T extends android.app.Activity> T started(Class<T> screen) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // Building the screen from the captured Intent passes along whatever extras the app put in it.
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle();
    return activity;
  }

  @Test
  public void proTabFromTheDrawerOrdersThroughAlipayUnpaidAndItsInviteOpensThePromotionPage() {
    main = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    // Signed out, the Pro label opens a sign-in hint instead of the tab; the activity is then
    // destroyed and rebuilt with a user signed in.
    main.get().findViewById(R.id.pro_label).performClick();
    idle();
    assertTrue("signed out: the tab asks to sign in", ShadowDialog.getLatestDialog() instanceof LoginHintDialog);
    main.pause().stop().destroy();

    signIn("protest.tab@example.com");
    main = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    main.get().findViewById(R.id.pro_label).performClick();
    idle();
    // The Pro tab is the fragment hosted in R.id.container after the tap.
    ProFragment tab = (ProFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    assertEquals(main.get().getString(R.string.pro_title_upgrade), tab.proTitle.getText().toString());

    // The tab's buy button places an Alipay order directly; once it is recorded unpaid, the title
    // still offers the upgrade.
    tab.btnBuy.performClick();
    TestApp.await(() -> TestApp.server.orders("protest.tab@example.com") == 1);
    idle();
    assertFalse(proOnServer());
    assertEquals(main.get().getString(R.string.pro_title_upgrade), tab.proTitle.getText().toString());

    tab.invite.performClick();
    PromotionActivity promotion = started(PromotionActivity.class);
    // The invite link ends with the user's slug as its query, and opening the page sets
    // KEY_PROMOTION_VERIFY in Hawk.
    assertTrue(promotion.link.getText().toString().endsWith("?" + User.getCurrent().getSlug()));
    assertEquals(true, Hawk.get("KEY_PROMOTION_VERIFY", false));
  }

  @Test
  public void cancelledAlipayPaymentAsksWhyAndReportsTheChosenReason() {
    signIn("protest.payfail@example.com");
    ProActivityV2 page = membership();
    // cancelNext makes the next Alipay payment end as cancelled, which is what brings up the
    // PayFailDialog.
    PayTask.cancelNext();
    page.binding.buyMonthButton.performClick();
    idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();   // the agreement
    idle();
    tapText(ShadowDialog.getLatestDialog(), R.string.pay_method_alipay);
    TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof PayFailDialog);

    PayFailDialog feedback = (PayFailDialog) ShadowDialog.getLatestDialog();
    CheckBox reason = feedback.findViewById(R.id.reason2);
    reason.setChecked(true);
    feedback.findViewById(R.id.submit).performClick();
    idle();
    assertEquals(page.getString(R.string.pay_fail_feedback_sent), ShadowToast.getTextOfLatestToast());
    TestApp.await(() -> !TestApp.server.payFails("protest.payfail@example.com").isEmpty());
    // The server must have exactly one reason recorded, the text of the checked box; the user
    // stays non-Pro.
    assertEquals(Collections.singletonList(reason.getText().toString()), TestApp.server.payFails("protest.payfail@example.com"));
    assertFalse(feedback.isShowing());
    assertFalse(proOnServer());
  }

  @Test
  public void aiGuideForFreeUsersOpensTheMembershipPage() {
    AIProActivity guide = Robolectric.buildActivity(AIProActivity.class).setup().get();
    guide.findViewById(R.id.btn_open_pro).performClick();
    // No user is signed in, so the guide treats the viewer as free; the guide's own shadow records
    // the membership page it starts.
    assertEquals(ProActivityV2.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
  }
}
