/*
 * Membership screen: it shows pro status and expiry, auto-renew details, purchase buttons, feature
 * help links, sample comments and linked legal text, and it handles buying. googlePlayReady, set
 * once in onCreate, picks one of two purchase paths. One is Google Play billing with
 * App.skuDetailsList products; the other is a server subscribe call whose returned string is paid
 * through Alipay on a worker thread, with the result sent back to payHandler on the main looper.
 * After an Alipay success, postRefreshCheck, DelayedRefreshTask and ExpiryCheckTask poll
 * User.refresh until the expiry changes. refreshUi redraws from User.getCurrent() and runs from
 * onCreate, user refreshes and UserRefreshEvent.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingFlowParams;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Comment;
import com.elvaria.app.data.CommentDatas;
import com.elvaria.app.data.Susbcription;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.PayFailDialog;
import com.elvaria.app.ui.view.PayMethondBottomSheetDialog;
import com.elvaria.app.ui.view.SubscriptionDialog;
import com.elvaria.app.ui.view.dialog.UserInfoDialog;
import com.elvaria.app.ui.view.RedeemDialog;
import com.elvaria.app.util.IntentUtil;
import com.elvaria.app.util.ChannelUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.ext.ViewInsetsUtil;

import com.elvaria.app.databinding.ActivityProBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.memo.ToastUtils;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SubscriptionApi;

import com.elvaria.app.event.UserRefreshEvent;

/**
 * ARouter navigation to this path opens the screen; a "from" extra passed with that navigation is
 * read into from during onCreate.
 */
@Route(path = "/home/membership")
public class ProActivityV2 extends BaseEventActivity {

    /**
     * Set in onCreate before any listener or refresh runs; every handler and redraw method reaches
     * its views through it.
     */
    public ActivityProBinding binding;

    /**
     * Filled by ARouter injection from the "from" intent extra and stays null when none is given.
     * It is passed with the purchase, success and cancel analytics events.
     */
    @Autowired
    public String from;

    /**
     * True only for the test or google_play channel with a non-empty App.skuDetailsList. It routes
     * onBuyMonth, onBuyYear and refreshUi to Google Play billing instead of the server-plus-Alipay
     * path.
     */
    public boolean googlePlayReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewInsetsUtil.applyWindowInsets(binding.getRoot(), (v, d) -> onApplyInsets(v, d));
        // Injection must run before from is read by the payment analytics.
        ARouter.getInstance().inject(this);
        // Settled before refreshUi runs below, since refreshUi picks its button labels from this
        // flag.
        if ("test".equals(ChannelUtil.getChannel()) || "google_play".equals(ChannelUtil.getChannel())) {
            if (App.skuDetailsList != null && App.skuDetailsList.size() > 0) {
                googlePlayReady = true;
            }
        }
        // Later code such as purchaseGooglePlay and loadSubscriptions reads User.getCurrent()
        // directly, so the screen closes when no user is signed in.
        if (User.getCurrent() == null) {
            finish();
            return;
        }
        bindClickListeners();
        // First draws from the cached user, then fetches the auto-renew record. User.refresh
        // redraws once fresh user data arrives.
        refreshUi();
        loadSubscriptions();
        User.refresh(() -> refreshUi());
        Analytics.trackEvent("页面访问." + "会员中心页");
    }

    /**
     * Pushes the header below the status bar with a top margin and pads the content by the same
     * top inset; a 24px inset gives both a 24px offset. It returns null to fit the Kotlin Unit
     * callback type.
     */
    private Unit onApplyInsets(View v, androidx.core.graphics.Insets d) {
        // 按顶部系统栏内边距调整头部位置
        RelativeLayout.LayoutParams listParams =
                (RelativeLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        listParams.topMargin = d.top;
        binding.headerLayout.setLayoutParams(listParams);
        binding.contentLayout.setPadding(0, d.top, 0, 0);
        return null;
    }

    /**
     * Wires each clickable view to its handler; title and icon pairs share one handler so either
     * opens the same page. Called once from onCreate after the user check.
     */
    public final void bindClickListeners() {
        binding.buyMonthButton.setOnClickListener(v -> onBuyMonth());
        binding.buyYearButton.setOnClickListener(v -> onBuyYear());
        binding.redeemText.setOnClickListener(v -> redeemClick());
        binding.backButton.setOnClickListener(v -> back());
        binding.relatedNotesTitle.setOnClickListener(v -> openNoteLink());
        binding.reviewTitle.setOnClickListener(v -> reviewLinkClick());
        binding.graphItem.setOnClickListener(v -> openGraphLink());
        binding.reviewIcon.setOnClickListener(v -> reviewLinkClick());
        binding.relatedNotesIcon.setOnClickListener(v -> openNoteLink());
        binding.cloudTitle.setOnClickListener(v -> cloudLinkClick());
        binding.cloudIcon.setOnClickListener(v -> cloudLinkClick());
        binding.passcodeItem.setOnClickListener(v -> passcodeClick());
        binding.backLinkTitle.setOnClickListener(v -> backLinkClick());
        binding.backLinkIcon.setOnClickListener(v -> backLinkClick());
        binding.apiTitle.setOnClickListener(v -> apiLinkClick());
        binding.apiIcon.setOnClickListener(v -> apiLinkClick());
        binding.emojiTitle.setOnClickListener(v -> emojiLinkClick());
        binding.emojiIcon.setOnClickListener(v -> emojiLinkClick());
        binding.autoRenewInfoLayout.setOnClickListener(v -> manageAutoRenew());
        binding.sheetCloseButton.setOnClickListener(v -> sheetClose());
        binding.renewContainer.setOnClickListener(view -> onRenewContainerClick());
        binding.maskView.setOnClickListener(v -> onMaskClick());
        binding.subscriptionContainer.setOnClickListener(view -> onSubscriptionContainerClick());
        binding.moreButton.setOnClickListener(view -> toggleDetails());
        binding.findIcon.setOnClickListener(v -> openFindLink());
        binding.findTitle.setOnClickListener(v -> openFindLink());
        // These entries open their pages directly, without the keyboard hiding and analytics that
        // the other feature handlers do.
        binding.historyItem.setOnClickListener(v -> IntentUtil.openUrl(this, "https://help.memoservice.example/basic/history.html", true));
        binding.aiVoiceTitle.setOnClickListener(v -> IntentUtil.openUrl(this, "https://help.memoservice.example/ai/aivoice.html", true));
        binding.aiVoiceIcon.setOnClickListener(v -> IntentUtil.openUrl(this, "https://help.memoservice.example/ai/aivoice.html", true));
        binding.userInfoButton.setOnClickListener(view -> onUserInfoClick(view));
    }

    /**
     * The button that leads here is visible only when User.isNavUser() is true, as refreshUi sets
     * it.
     */
    private void onUserInfoClick(View view) {
        if (User.getCurrent() != null) {
            new UserInfoDialog(this, User.getCurrent()).show();
        }
    }

    public void back() {
        DeviceUtil2.hideKeyboard();
        finish();
    }

    /**
     * Flips the extra feature list and its footer together and swaps the label. refreshUi resets
     * both to hidden, so any redraw collapses an expanded list.
     */
    public void toggleDetails() {
        if (binding.moreFeaturesLayout.getVisibility() == View.VISIBLE) {
            binding.moreFeaturesLayout.setVisibility(View.GONE);
            binding.moreFeaturesFooter.setVisibility(View.GONE);
            binding.moreText.setText(R.string.pro_see_more);
        } else {
            binding.moreFeaturesLayout.setVisibility(View.VISIBLE);
            binding.moreFeaturesFooter.setVisibility(View.VISIBLE);
            binding.moreText.setText(R.string.pro_see_details);
        }
    }

    /**
     * Its listener does nothing, but having one makes the container clickable, so taps on it stop
     * there.
     */
    public void onSubscriptionContainerClick() {
        // skip
    }

    public void onRenewContainerClick() {
        // skip
    }


    /**
     * Tapping the mask behind the auto-renew sheet hides the sheet, just as sheetClose does.
     */
    public void onMaskClick() {
        binding.autoRenewSheet.setVisibility(View.GONE);
    }

    /**
     * 通过 Google Play 购买订阅；已有 Google Play 订阅时打开订阅管理页.
     */
    public void purchaseGooglePlay(int index) {
        // A user who already holds a monthly or yearly Google Play subscription is sent to the
        // Play subscriptions page instead of buying again.
        if (!"monthly".equals(User.getCurrent().getGoogle_play_subscription()) && !"yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
            // onBuyMonth passes index 0 and onBuyYear passes 1. An index at or past the list size
            // takes the unavailable toast instead of a purchase.
            if (googlePlayReady && App.skuDetailsList != null && index < App.skuDetailsList.size()) {
                BillingFlowParams p = BillingFlowParams.newBuilder().setSkuDetails(App.skuDetailsList.get(index)).build();
                App.billingClient.launchBillingFlow(this, p);
            } else {
                ToastUtils.showToast("Google Play 服务不可用");
            }

        } else {
            DeviceUtil2.openBrowser(this, "https://play.google.com/store/account/subscriptions");
        }


    }

    /**
     * On the non-Play path the agreement checkbox gates payment. When checked, a payment-method
     * sheet opens and its confirm calls subscribe("monthly"). When unchecked,
     * showSubscriptionDialog asks for agreement and then calls this method again.
     */
    public void onBuyMonth() {
        DeviceUtil2.hideKeyboard();
        if (googlePlayReady) {
            purchaseGooglePlay(0);
        } else {
            if (binding.agreementCheckBox.isChecked()) {
                PayMethondBottomSheetDialog dialog = new PayMethondBottomSheetDialog(this, "monthly");
                dialog.setCallback(new PayMethondBottomSheetDialog.Callback() {
                    @Override
                    public void onConfirm(int type) {
                        subscribe("monthly");
                    }

                    @Override
                    public void cancel() {
                        // Empty.
                    }
                });
                dialog.show();
            } else {
                showSubscriptionDialog("monthly");
            }
        }
    }

    /**
     * Same flow as onBuyMonth with the yearly plan and Play product index 1.
     */
    public void onBuyYear() {
        DeviceUtil2.hideKeyboard();
        if (googlePlayReady) {
            purchaseGooglePlay(1);
        } else {
            if (binding.agreementCheckBox.isChecked()) {
                PayMethondBottomSheetDialog dialog = new PayMethondBottomSheetDialog(this, "yearly");
                dialog.setCallback(new PayMethondBottomSheetDialog.Callback() {
                    @Override
                    public void onConfirm(int type) {
                        subscribe("yearly");
                    }

                    @Override
                    public void cancel() {
                        // Empty.
                    }
                });
                dialog.show();
            } else {
                showSubscriptionDialog("yearly");
            }
        }
    }

    /**
     * The feature handlers below share this pattern: hide the keyboard, log the tap, then open the
     * intl help page when there is no user or isEn() is true, else the page on the other help
     * site.
     */
    public void openGraphLink() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "统计图表");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/advanced/heat-map", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/advance/notes-graph.html", true);
        }
    }

    public void reviewLinkClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "每日回顾");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/advanced/daily-review", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/advance/lucky.html", true);
        }
    }

    /**
     * Only shows the sheet; sheetClose or onMaskClick hides it again.
     */
    public void manageAutoRenew() {
        binding.autoRenewSheet.setVisibility(View.VISIBLE);
    }

    public void cloudLinkClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "存储空间");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/basic/storage", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/basic/storage.html", true);
        }
    }

    public void passcodeClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "密码锁");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/advanced/passcode", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/advance/passcode.html", true);
        }
    }

    public void backLinkClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "反向链接");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/advanced/annotate", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/advance/thread.html", true);
        }
    }

    public void apiLinkClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "个人API");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/api/api-url-scheme", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/advance/extension/", true);
        }
    }

    public void emojiLinkClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "标签图标");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            IntentUtil.openUrl(this, "https://help-intl.memoservice.example/basic/tags", true);
        } else {
            IntentUtil.openUrl(this, "https://help.memoservice.example/basic/tag.html", true);
        }
    }

    /**
     * Unlike its neighbours it opens one page for every user, with no isEn() choice.
     */
    public void openNoteLink() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页.特色功能." + "相关笔记");
        IntentUtil.openUrl(this, "https://help.memoservice.example/basic/xgbj.html", true);
    }

    /**
     * Can run many times. Each run re-applies every span, label and visibility, collapses the
     * feature list and refills the comments. It reads User.getCurrent() and App.skuDetailsList and
     * keeps no state of its own.
     */
    public final void refreshUi() {
        if (User.isNavUser()) {
            binding.userInfoButton.setVisibility(View.VISIBLE);
        } else {
            binding.userInfoButton.setVisibility(View.GONE);
        }

        // 兑换码
        SpannableString text = new SpannableString(getString(R.string.pro_redeem_code));
        String linkText = getString(R.string.pro_redeem_link);
        // Styles the last linkText.length() characters, so the link string must be the tail of the
        // redeem string. For example, a 12-char text ending in a 4-char link styles indices 8 to
        // 12.
        text.setSpan(new UnderlineSpan(), text.length() - linkText.length(), text.length(), 0);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), text.length() - linkText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.redeemText.setText(text);

        // 法律文本
        setupLegalText();
        setupCancelProText();
        setupCancelAutoRenewText();
        setupFeedbackText();

        // On the Play path, each price comes from the product at the index purchaseGooglePlay
        // uses: 0 for monthly and 1 for yearly.
        if (googlePlayReady) {
            if (App.skuDetailsList != null && !App.skuDetailsList.isEmpty()) {
                // A user with a monthly subscription sees only the month button, labelled as
                // auto-renewing; the yearly branch mirrors this.
                if ("monthly".equals(User.getCurrent().getGoogle_play_subscription())) {
                    binding.buyMonthButton.setText(String.format(getString(R.string.pro_auto_renew_monthly), App.skuDetailsList.get(0).getPrice()));
                    binding.buyYearButton.setVisibility(View.GONE);
                } else if ("yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
                    binding.buyYearButton.setText(String.format(getString(R.string.pro_auto_renew_yearly), App.skuDetailsList.get(1).getPrice()));
                    binding.buyMonthButton.setVisibility(View.GONE);
                } else {
                    // With no Play subscription yet, both prices are shown. The yearly button
                    // appears only when exactly two products are loaded.
                    binding.buyMonthButton.setText(String.format(getString(R.string.pro_price_monthly), App.skuDetailsList.get(0).getPrice()));
                    binding.buyMonthButton.setBackgroundResource(R.drawable.bg_button_monthly_pay_google_play);
                    binding.buyMonthButton.setTextColor(0xFF5884F7);
                    if (App.skuDetailsList.size() == 2) {
                        binding.buyYearButton.setVisibility(View.VISIBLE);
                        binding.buyYearButton.setText(String.format(getString(R.string.pro_price_yearly), App.skuDetailsList.get(1).getPrice()));
                    } else {
                        binding.buyYearButton.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.buyMonthButton.setVisibility(View.VISIBLE);
                binding.buyMonthButton.setVisibility(View.VISIBLE);
            }
        } else {
            binding.buyMonthButton.setVisibility(View.VISIBLE);
            binding.buyMonthButton.setVisibility(View.VISIBLE);
        }


        // The status block shows only for pro users.
        if (User.getCurrent() == null || !User.getCurrent().isPro()) {
            binding.proStatusLayout.setVisibility(View.GONE);
        } else {

            binding.proStatusLayout.setVisibility(View.VISIBLE);

            // The server value is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy/MM/dd for isEn()
            // users, or as the year-month-day character form otherwise. If parsing fails, the
            // trace is printed and the raw string is shown.
            String expiredAt = User.getCurrent().getPro_expired_at();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(expiredAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (date != null) {
                if (User.getCurrent().isEn()) {
                    sdf = new SimpleDateFormat("yyyy/MM/dd");
                } else {
                    sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日");
                }
                expiredAt = sdf.format(date);
            }
            binding.proExpiryText.setText(String.format(getString(R.string.pro_yearly_member), expiredAt));
        }
        populateComments();

        // 默认收起更多功能
        binding.moreFeaturesLayout.setVisibility(View.GONE);
        binding.moreFeaturesFooter.setVisibility(View.GONE);
        binding.moreText.setText(R.string.pro_see_more);

        // Only the isEn() case changes the orientation; other users keep the layout's own
        // orientation.
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            binding.proStatusLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Clears the container first so repeated refreshUi calls don't stack cells, then adds one cell
     * per comment from getRandom3(). Cells are inflated without a parent, so layout params are
     * given at addView. Every cell after the first gets a 15dp top margin, so three cells give two
     * gaps.
     */
    public final void populateComments() {
        List<Comment> items = new CommentDatas().getRandom3();
        binding.commentsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.cell_comment, null);
            TextView nameView = (TextView) v.findViewById(R.id.text1);
            TextView contentView = (TextView) v.findViewById(R.id.text2);
            nameView.setText(items.get(i).getName());
            contentView.setText(items.get(i).getContent());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.topMargin = DeviceUtil2.dpToPx(15);
            }
            binding.commentsLayout.addView(v, params);
        }
    }

    /**
     * 订阅逻辑.
     */
    public void subscribe(String type) {
        // Logs the plan with from, asks the server to create a subscription of this type for
        // android, and passes the returned string to startAlipayPayment as the order info. An
        // error only shows the server message.
        if ("yearly".equals(type)) {
            Analytics.trackEvent("会员中心页.购买会员.连续包年", from);
        } else if ("monthly".equals(type)) {
            Analytics.trackEvent("会员中心页.购买会员.连续包月", from);
        }
        SubscriptionApi api = ApiClient.getInstance().create(SubscriptionApi.class);
        api.subscribe(type, "android").enqueue(new ApiCallback<String>() {
            @Override
            public void onError(ApiErrorMessage e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String subscription_id) {
                startAlipayPayment(subscription_id);
            }
        });
    }

    /**
     * 支付宝支付相关逻辑
     **/
    public static boolean isAlipayAvailable() {
        try {
            Class.forName("com.alipay.sdk.app.PayTask");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 处理支付宝支付结果的Handler
    public final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");

            if ("9000".equals(resultStatus)) {
                // 支付成功
                ToastUtils.showToast(getString(R.string.pro_auto_renew_success));
                Analytics.trackEvent("会员中心页.购买成功", from);
                // Starts the expiry polling. Because postRefreshCheck doubles its argument, the
                // first refresh runs 10 s later.
                postRefreshCheck(5000);
            } else if ("6001".equals(resultStatus)) {
                Analytics.trackEvent("会员中心页.取消支付", from);
                // 用户取消支付
                ToastUtils.showToast(getString(R.string.pro_auto_renew_cancel));
                // The result can arrive after the user has left the screen, so the dialog is shown
                // only while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    PayFailDialog dialog = new PayFailDialog(ProActivityV2.this);
                    dialog.show();
                }
            }
        }
    };

    /**
     * Posts a DelayedRefreshTask after twice delayMillis; while the expiry is unchanged,
     * ExpiryCheckTask calls back with double the delay. Starting from 5000, checks run after 10 s,
     * a further 20 s and a further 40 s. The next call, with 40000, exceeds 30000 and returns
     * without posting.
     */
    public final void postRefreshCheck(long delayMillis) {
        if (delayMillis > 30000) {
            return;
        }
        payHandler.postDelayed(new DelayedRefreshTask(this, delayMillis), delayMillis * 2);
    }

    /**
     * 根据传入的 order_str 拉起支付宝支付
     *
     * @param orderStr 支付宝SDK使用的订单信息
     */
    public final void startAlipayPayment(String orderStr) {
        // Without the SDK, a toast is shown and no payment starts.
        if (!isAlipayAvailable()) {
            ToastUtils.showToast("国际版仅支持谷歌钱包支付，如需使用支付宝，请从国内应用市场下载安装MemoNote");
            return;
        }

        // payV2 runs on a new thread, not the UI thread. Its result map goes back through
        // payHandler so it is handled on the main looper.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构建 PayTask 对象
                PayTask alipay = new PayTask(ProActivityV2.this);
                // 调用支付宝支付接口
                Map<String, String> result = alipay.payV2(orderStr, true);

                // 将支付结果通过Handler发送出去
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fetches the user's subscriptions and shows only the first. A null or empty result hides the
     * auto-renew row and centres the expiry text. An error leaves the layout as it is.
     */
    public final void loadSubscriptions() {
        SubscriptionApi api = ApiClient.getInstance().create(SubscriptionApi.class);
        api.getSubscriptions().enqueue(new ApiCallback<Susbcription[]>() {
            @Override
            public void onError(ApiErrorMessage e) {
                // skip
            }

            @Override
            public void onSuccess(Susbcription[] susbcriptions) {
                if (susbcriptions == null || susbcriptions.length == 0) {
                    binding.autoRenewInfoLayout.setVisibility(View.GONE);
                    binding.proExpiryText.setGravity(Gravity.CENTER);
                } else {
                    // When a subscription exists, the expiry text is centred for isEn() users and
                    // left-aligned otherwise.
                    if (User.getCurrent().isEn()) {
                        binding.proExpiryText.setGravity(Gravity.CENTER);
                    } else {
                        binding.proExpiryText.setGravity(Gravity.LEFT);
                    }
                    // A found subscription hides the purchase container and fills the type, next
                    // date, amount with a ¥ prefix, and payment method. Known codes become display
                    // names; any other value is shown raw.
                    binding.subscriptionContainer.setVisibility(View.GONE);
                    Susbcription s = susbcriptions[0];
                    binding.autoRenewInfoLayout.setVisibility(View.VISIBLE);
                    if ("monthly".equals(s.getType())) {
                        binding.subscriptionTypeText.setText(R.string.pro_subscription_monthly);
                    } else if ("yearly".equals(s.getType())) {
                        binding.subscriptionTypeText.setText(R.string.pro_subscription_yearly);
                    } else {
                        binding.subscriptionTypeText.setText(s.getType());
                    }
                    binding.nextPurchaseDateText.setText(s.getNext_purchase_date());
                    binding.amountText.setText("¥" + s.getSingle_amount());
                    if ("alipay".equals(s.getPayment_method())) {
                        binding.paymentMethodText.setText("支付宝");
                    } else if ("wechat".equals(s.getPayment_method())) {
                        binding.paymentMethodText.setText("微信");
                    } else {
                        binding.paymentMethodText.setText(s.getPayment_method());
                    }
                }
            }
        });
    }

    /**
     * Submit ticks the agreement box and calls onBuyMonth or onBuyYear again. With the box now
     * checked, that call goes straight to the payment-method sheet instead of coming back here.
     */
    public final void showSubscriptionDialog(String type) {
        new SubscriptionDialog(this, new SubscriptionDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                binding.agreementCheckBox.setChecked(true);
                if ("monthly".equals(type)) {
                    onBuyMonth();
                } else if ("yearly".equals(type)) {
                    onBuyYear();
                }
            }
        }).show();
    }

    public void redeemClick() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页" + ".点击激活");
        new RedeemDialog(this).show();
    }

    public void sheetClose() {
        binding.autoRenewSheet.setVisibility(View.GONE);
    }

    public void openFindLink() {
        DeviceUtil2.hideKeyboard();
        Analytics.trackEvent("会员中心页" + ".特色功能.找一找");
        IntentUtil.openUrl(this, "https://help.memoservice.example/basic/aifind.html", true);
    }

    /**
     * Finds each link phrase in the full agreement string with indexOf, then underlines, colours
     * and makes it clickable. indexOf gives -1 for a missing phrase, which setSpan rejects, so
     * both phrases must appear in every locale's string. LinkMovementMethod makes the
     * ClickableSpan taps work.
     */
    public final void setupLegalText() {
        String text = getString(R.string.pro_read_and_agree);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtil.openWebPage(ProActivityV2.this, "https://help.memoservice.example/legal/");
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                IntentUtil.openWebPage(ProActivityV2.this, "http://help.memoservice.example/legal/iap.html");
            }

        };
        SpannableString spanText1 = new SpannableString(text);
        String clickableText1 = getString(R.string.pro_user_agreement);
        String clickableText2 = getString(R.string.pro_ios_agreement);
        int startIndex1 = text.indexOf(clickableText1);
        int startIndex2 = text.indexOf(clickableText2);
        spanText1.setSpan(new UnderlineSpan(), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(clickSpan, startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new UnderlineSpan(), startIndex2, startIndex2 + clickableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(clickSpan2, startIndex2, startIndex2 + clickableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), startIndex2, startIndex2 + clickableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(spanText1);
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap on the text toggles the agreement checkbox that onBuyMonth and onBuyYear check.
        binding.agreementText.setOnClickListener(v -> toggleAgreementChecked(v));
    }

    /**
     * Same span pattern as setupLegalText with a single link phrase, which must appear in the
     * cancel-pro text.
     */
    public final void setupCancelProText() {
        String text = getString(R.string.pro_content6);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtil.openWebPage(ProActivityV2.this, "http://help.memoservice.example/membership/cancel-pro.html");
            }
        };
        SpannableString spanText1 = new SpannableString(text);
        String clickableText1 = getString(R.string.pro_link_account);
        int startIndex1 = text.indexOf(clickableText1);
        spanText1.setSpan(new UnderlineSpan(), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(clickSpan, startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.cancelProText.setText(spanText1);
        binding.cancelProText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same single-link span pattern; the feedback link phrase must appear in the feedback text.
     */
    public final void setupFeedbackText() {
        String text = getString(R.string.pro_feedback);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtil.openWebPage(ProActivityV2.this, "https://forms.memoservice.example/share/base/form/feedback");
            }
        };
        SpannableString spanText1 = new SpannableString(text);
        String clickableText1 = getString(R.string.pro_feedback1);
        int startIndex1 = text.indexOf(clickableText1);
        spanText1.setSpan(new UnderlineSpan(), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(clickSpan, startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.feedbackText.setText(spanText1);
        binding.feedbackText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same single-link pattern; its link opens the same cancel help page as setupCancelProText.
     */
    public final void setupCancelAutoRenewText() {
        String text = getString(R.string.pro_cancel_notice);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtil.openWebPage(ProActivityV2.this, "http://help.memoservice.example/membership/cancel-pro.html");
            }
        };
        String clickableText1 = getString(R.string.pro_cancel_link);
        SpannableString spanText1 = new SpannableString(text);
        int startIndex1 = text.indexOf(clickableText1);
        spanText1.setSpan(new UnderlineSpan(), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(clickSpan, startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), startIndex1, startIndex1 + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.cancelNoticeText.setText(spanText1);
        binding.cancelNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void toggleAgreementChecked(View v) {
        binding.agreementCheckBox.setChecked(!binding.agreementCheckBox.isChecked());
    }

    /**
     * EventBus delivers this on the main thread. The event's user replaces the current one first,
     * so refreshUi draws from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRefresh(UserRefreshEvent event) {
        User.setCurrent(event.getUser());
        refreshUi();
    }
}
