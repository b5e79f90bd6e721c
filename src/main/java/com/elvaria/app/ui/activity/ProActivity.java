/*
 * Drives the membership purchase screen: onCreate binds views, decides whether Google Play billing
 * can be used, and renders everything from the current User through updateViews, which runs again
 * after a user refresh or a UserRefreshEvent. Buying takes one of two paths chosen by
 * googlePlayReady. One is a billing flow using the preloaded SKU at index 0 (monthly) or 1
 * (yearly). The other is a server-created order paid through the Alipay SDK on a worker thread,
 * whose result comes back through payHandler on the main thread and, on success, schedules order
 * checks. loadSubscriptions fills the auto-renew sheet from the server, and the remaining click
 * handlers open help pages, tips popups and dialogs.
 */
package com.elvaria.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingFlowParams;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Susbcription;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.PayFailDialog;
import com.elvaria.app.ui.view.PayMethondBottomSheetDialog;
import com.elvaria.app.ui.view.SubscriptionDialog;
import com.elvaria.app.ui.view.TipsPopupWithLinkDialog;
import com.elvaria.app.ui.view.RedeemDialog;
import com.elvaria.app.util.ChannelUtil;
import app.memo.MemoRepository;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import app.memo.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.SubscriptionApi;
import com.elvaria.app.api.ApiClient;

import com.elvaria.app.event.UserRefreshEvent;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProActivity extends BaseActivity {
    @BindView(R.id.desc1)
    public TextView desc1;
    @BindView(R.id.desc2)
    public TextView desc2;
    @BindView(R.id.pay_method_tv)
    public TextView payMethod;
    @BindView(R.id.type)
    public TextView payType;
    @BindView(R.id.next_pay_day)
    public TextView nextPayDay;
    @BindView(R.id.next_pay_money)
    public TextView nextPayMoney;
    @BindView(R.id.renew_container)
    public View autoRenewContainer;
    @BindView(R.id.manage_auto_renew)
    public TextView autoRenewTextView;
    @BindView(R.id.invite)
    public TextView invite;
    @BindView(R.id.btn_buy_month)
    public TextView btnBuyMonthly;
    @BindView(R.id.btn_buy_year)
    public TextView btnBuyYearly;
    @BindView(R.id.activity_pro_how_to_cancel)
    public TextView hintHowToCancel;
    @BindView(R.id.sheet_hint_how_to_cancel)
    public TextView hintSheetHowToCancel;
    @BindView(R.id.checkbox_agreement)
    public CheckBox checkAgreement;
    @BindView(R.id.hint_agreement)
    public TextView hintAgreement;
    @BindView(R.id.subscription_container)
    public View subscriptionContainer;
    @BindView(R.id.redeem_btn)
    public TextView redeemBtn;
    @BindView(R.id.pro_label)
    public ImageView proLabel;

    /**
     * Injected by ARouter from the route extras in onCreate, and passed along with the purchase
     * and payment analytics events so they record where the user came from.
     */
    @Autowired
    public String source;

    /**
     * True only when the channel is "test" or "google_play" and App.skuDetailsList already holds
     * at least one SKU at creation time. It is never recomputed, so SKUs loaded later do not
     * switch this screen to Play billing. It decides both the purchase path in
     * onBuyMonth/onBuyYear and the button layout in updateViews.
     */
    public boolean googlePlayReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // getChannel is called twice, and any other channel leaves googlePlayReady false, so those
        // builds always use the agreement plus server-order path.
        if ("test".equals(ChannelUtil.getChannel()) || "google_play".equals(ChannelUtil.getChannel())) {
            if (App.skuDetailsList != null && App.skuDetailsList.size() > 0) {
                googlePlayReady = true;
            }
        }

        // The check comes after the billing flag but before any rendering, because updateViews and
        // buyWithGooglePlay dereference User.getCurrent() without checking it.
        if (User.getCurrent() == null) {
            finish();
            return;
        }

        updateViews();
        loadSubscriptions();

        // The cached user is drawn first, then redrawn once the refresh callback fires, so the
        // screen shows at once and later catches up with server state.
        User.refresh(this::onUserRefreshed);

        Analytics.track("页面访问.会员中心页");
    }

    private void onUserRefreshed() {
        updateViews();
    }

    /**
     * Builds the agreement sentence with two tappable ranges located by indexOf, so the full
     * string must contain both the service and privacy labels. A label that is absent gives -1 and
     * the span offsets become invalid. LinkMovementMethod is needed for the ClickableSpans to
     * receive taps.
     */
    public final void setupAgreementHint() {
        String full = getString(R.string.buy_pro_agreement_hint);
        ClickableSpan servCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.open(ProActivity.this, "https://help.flomoapp.com/legal/");
            }
        };
        ClickableSpan priCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.open(ProActivity.this, "http://help.flomoapp.com/legal/iap.html");
            }
        };
        SpannableString spannableString = new SpannableString(full);
        String service = getString(R.string.setting_service);
        String privacyLink = getString(R.string.setting_privacy);
        int indexServ = full.indexOf(service);
        int indexPri = full.indexOf(privacyLink);
        spannableString.setSpan(new UnderlineSpan(), indexServ, service.length() + indexServ, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(servCS, indexServ, service.length() + indexServ, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), indexServ, service.length() + indexServ, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), indexPri, privacyLink.length() + indexPri, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(priCS, indexPri, privacyLink.length() + indexPri, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), indexPri, privacyLink.length() + indexPri, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintAgreement.setText(spannableString);
        hintAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the text outside the link ranges flips the checkbox, so the whole sentence acts
        // as the checkbox label.
        hintAgreement.setOnClickListener(this::toggleAgreement);
    }

    /**
     * Links the "web page" label inside the cancel hint. The underline and click span cover a
     * fixed 6 characters from the label start, while the colour span covers the label's full
     * length.
     */
    public final void setupCancelHint() {
        String text = getString(R.string.setting_how_to_cancel);
        ClickableSpan servCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                WebActivity.open(ProActivity.this, "http://help.flomoapp.com/membership/cancel-pro.html");
            }
        };
        SpannableString spannableString = new SpannableString(text);
        String link = getString(R.string.page_web);
        int idx = text.indexOf(link);
        spannableString.setSpan(new UnderlineSpan(), idx, 6 + idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(servCS, idx, 6 + idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), idx, idx + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintHowToCancel.setText(spannableString);
        hintHowToCancel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same pattern as setupCancelHint, for the copy shown inside the renew sheet, but every span
     * uses the link label's own length.
     */
    public final void setupSheetCancelHint() {
        String text = getString(R.string.setting_how_to_cancel2);
        ClickableSpan servCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.open(ProActivity.this, "http://help.flomoapp.com/membership/cancel-pro.html");
            }
        };
        String link = getString(R.string.setting_how_to_cancel2_link);
        SpannableString spannableString = new SpannableString(text);
        int idx = text.indexOf(link);
        spannableString.setSpan(new UnderlineSpan(), idx, idx + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(servCS, idx, idx + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)), idx, idx + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintSheetHowToCancel.setText(spannableString);
        hintSheetHowToCancel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only "yearly" and "monthly" are tracked, but any type is still sent to the server. On
     * success the returned string is handed unchanged to payWithAlipay as the order info; on error
     * only a toast appears.
     */
    public void createOrder(String type) {
        if ("yearly".equals(type)) {
            Analytics.trackWithSource("会员中心页.购买会员.连续包年", source);
        } else if ("monthly".equals(type)) {
            Analytics.trackWithSource("会员中心页.购买会员.连续包月", source);
        }

        ApiClient.getInstance().create(SubscriptionApi.class).createOrder(type, "android").enqueue(new ApiCallback<String>() {
            @Override
            public void onError(ApiErrorMessage err) {
                ToastUtils.show(err.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                payWithAlipay(result);
            }
        });
    }

    /**
     * Users who already hold a monthly or yearly Play subscription are sent to the Play
     * subscriptions page instead of being billed again. Otherwise the index picks the SKU: 0 from
     * onBuyMonth, 1 from onBuyYear. An index beyond the list, for example 1 when only one SKU
     * loaded, gives the unavailable toast.
     */
    public void buyWithGooglePlay(int subscriptionIdx) {
        if ("monthly".equals(User.getCurrent().getGoogle_play_subscription()) || "yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
            DeviceUtil2.openUrl(this, "https://play.google.com/store/account/subscriptions");
        } else {
            if (googlePlayReady && App.skuDetailsList != null && subscriptionIdx < App.skuDetailsList.size()) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(App.skuDetailsList.get(subscriptionIdx))
                        .build();
                App.billingClient.launchBillingFlow(this, flowParams);
            } else {
                ToastUtils.show("Google Play 服务不可用");
                return;
            }

        }
    }

    /**
     * Probes for the SDK class by reflection. Builds without the Alipay SDK get false here, so
     * payWithAlipay can refuse before touching PayTask.
     */
    public boolean isAlipayAvailable() {
        try {
            Class.forName("com.alipay.sdk.app.PayTask");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Created with the no-argument Handler during activity construction, so it is bound to the
     * main looper. That lets the pay thread post its result here and update the UI safely.
     * postOrderCheck also uses it as its timer.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message object is the map returned by payV2. Statuses other than the two handled
            // below are ignored without feedback.
            Map<String, String> response = (Map<String, String>) msg.obj;
            String status = response.get("resultStatus");
            if ("9000".equals(status)) {
                ToastUtils.show(getString(R.string.x_success));
                Analytics.trackWithSource("会员中心页.购买成功", source);
                // Order verification starts with a 5000 ms delay, so the first check runs 10 s
                // after payment (see postOrderCheck).
                postOrderCheck(5000);
            } else if ("6001".equals(status)) {
                //取消支付
                Analytics.trackWithSource("会员中心页.取消支付", source);
                ToastUtils.show(getString(R.string.x_canceled));

                new PayFailDialog(ProActivity.this).show();
            }
        }
    };

    /**
     * payV2 blocks while the payment UI runs, so it is called on a new thread. The result map is
     * sent back through payHandler rather than touching views from that thread.
     */
    public final void payWithAlipay(String orderInfo) {
        if(!isAlipayAvailable()) {
            ToastUtils.show("国际版仅支持谷歌钱包支付，如需使用支付宝，请从国内应用市场下载安装Flomo");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ProActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Posts an OrderCheckRunnable after twice the given delay. Any delay above 30000 ms is
     * refused. For example, 5000 posts the check after 10000 ms, 30000 posts it after 60000 ms,
     * and 40000 posts nothing.
     */
    public final void postOrderCheck(long deepDelay) {
        if (deepDelay > 30 * 1000) return;

        this.payHandler.postDelayed(new OrderCheckRunnable(this, deepDelay), deepDelay * 2);
    }

    /**
     * Rebuilds every user-dependent part of the screen and may run several times: from onCreate,
     * after User.refresh, and on each UserRefreshEvent. Each run rebuilds all spans and resets
     * button text and visibility.
     */
    public final void updateViews() {
        SpannableString keyStr = new SpannableString(getString(R.string.rate_sub_key));
        String keyAction = getString(R.string.rate_sub_action);
        // Colours and underlines only the trailing part whose length equals rate_sub_action, so
        // the key string is expected to end with that action text.
        keyStr.setSpan(new UnderlineSpan(), keyStr.length() - keyAction.length(), keyStr.length(), 0);
        keyStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand)),
                keyStr.length() - keyAction.length(), keyStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redeemBtn.setText(keyStr);

        String inviteHint = getString(R.string.rate_sub_invite_hint);
        String inviteStr = getString(R.string.rate_sub_join_pro_invite_link);
        // The hint and link are joined, so the link range is exactly [hint length, hint length +
        // link length).
        Spannable spannable = new SpannableStringBuilder(inviteHint + inviteStr);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.brand)),
                inviteHint.length(),
                inviteHint.length() + inviteStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new UnderlineSpan(),
                inviteHint.length(),
                inviteHint.length() + inviteStr.length(),
                0);
        invite.setText(spannable);

        setupAgreementHint();
        setupCancelHint();
        setupSheetCancelHint();

        // In Play mode an existing subscriber sees only the matching button, relabelled with that
        // SKU's text, and the other button is hidden. A non-subscriber sees the monthly button
        // restyled as a ghost button, and the yearly button appears only when exactly two SKUs are
        // loaded. Outside Play mode both buttons are simply shown.
        if (googlePlayReady && App.skuDetailsList != null && App.skuDetailsList.size() > 0) {
            if ("monthly".equals(User.getCurrent().getGoogle_play_subscription())) {
                btnBuyMonthly.setText(String.format(getString(R.string.gp_monthly), App.skuDetailsList.get(0).a()));
                btnBuyYearly.setVisibility(View.GONE);
            } else if ("yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
                btnBuyYearly.setText(String.format(getString(R.string.gp_yearly), App.skuDetailsList.get(1).a()));
                btnBuyMonthly.setVisibility(View.GONE);
            } else {
                btnBuyMonthly.setText(String.format(getString(R.string.gp_month), App.skuDetailsList.get(0).a()));
                btnBuyMonthly.setBackgroundResource(R.drawable.bg_green_ghost_btn);
                btnBuyMonthly.setTextColor(0xFF5884F7);
                if (App.skuDetailsList.size() == 2) {
                    btnBuyYearly.setVisibility(View.VISIBLE);
                    btnBuyYearly.setText(String.format(getString(R.string.gp_year), App.skuDetailsList.get(1).a()));
                } else {
                    btnBuyYearly.setVisibility(View.GONE);
                }
            }
        } else {
            btnBuyMonthly.setVisibility(View.VISIBLE);
            btnBuyYearly.setVisibility(View.VISIBLE);
        }

        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            desc2.setVisibility(View.VISIBLE);

            int userDays = User.getCurrent().getDays();
            long memoCount = MemoRepository.getInstance().getMemoCount();

            // The expiry timestamp is parsed as "yyyy-MM-dd HH:mm:ss". If parsing fails, the raw
            // server string is shown unchanged. Otherwise it is reformatted with slashes for
            // English users or with Chinese year/month/day markers for everyone else.
            String due = User.getCurrent().getPro_expired_at();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dueDate = null;
            try {
                dueDate = sdf.parse(due);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dueDateString = due;
            if (dueDate != null) {
                SimpleDateFormat sdf2 = User.getCurrent().isEn() ?
                        new SimpleDateFormat("yyyy/MM/dd") : new SimpleDateFormat("yyyy 年 MM 月 dd 日");
                dueDateString = sdf2.format(dueDate);
            }

            // Non-Pro users get the generic description and no second line. Pro users see their
            // day count and local memo count, followed by the expiry line.
            desc1.setText(String.format(getString(R.string.rate_sub_dec1), userDays, memoCount));
            desc2.setText(String.format(getString(R.string.rate_sub_dec2), dueDateString));
        } else {
            desc2.setVisibility(View.GONE);
            desc1.setText(R.string.rate_sub_dec0);
        }

        if (User.getCurrent().isPro()) {
            proLabel.setImageResource(R.drawable.ic_vip_pro);
        } else {
            proLabel.setImageResource(R.drawable.ic_vip_not_pro);
        }
    }

    /**
     * Fetches the user's auto-renew subscriptions. With none, the "manage auto renew" entry is
     * hidden. With any, the purchase container is hidden and the sheet shows only the first entry,
     * mapping known type and payment-method codes to display text and showing unknown codes raw.
     * Errors leave the views as they are.
     */
    public final void loadSubscriptions() {
        ApiClient.getInstance()
                .create(SubscriptionApi.class)
                .getSubscriptions()
                .enqueue(new ApiCallback<Susbcription[]>() {
                    @Override
                    public void onSuccess(Susbcription[] result) {
                        if (result == null || result.length == 0) {
                            autoRenewTextView.setVisibility(View.GONE);
                            return;
                        } else {
                            subscriptionContainer.setVisibility(View.GONE);
                            Susbcription sub = result[0];
                            autoRenewTextView.setVisibility(View.VISIBLE);
                            if ("monthly".equals(sub.getType())) {
                                payType.setText(R.string.renew_sheet_type_first);
                            } else if ("yearly".equals(sub.getType())) {
                                payType.setText(R.string.renew_sheet_type_second);
                            } else {
                                payType.setText(sub.getType());
                            }
                            nextPayDay.setText(sub.getNext_purchase_date());
                            // The amount is always prefixed with a yuan sign, whatever the payment
                            // method.
                            nextPayMoney.setText("¥" + sub.getSingle_amount());

                            if ("alipay".equals(sub.getPayment_method())) {
                                payMethod.setText("支付宝");
                            } else if ("wechat".equals(sub.getPayment_method())) {
                                payMethod.setText("微信");
                            } else {
                                payMethod.setText(sub.getPayment_method());
                            }

                        }
                    }

                    @Override
                    public void onError(ApiErrorMessage err) {

                    }
                });
    }

    /**
     * Shown when a purchase is tapped before the agreement is checked. Confirming ticks the box
     * and re-enters onBuyMonth/onBuyYear, which then pass the checkbox test and open the
     * payment-method sheet.
     */
    public final void showSubscriptionDialog(String type) {
        new SubscriptionDialog(this, () -> {
            checkAgreement.setChecked(true);
            if ("monthly".equals(type)) {
                onBuyMonth();
            } else if ("yearly".equals(type)) {
                onBuyYear();
            }
        }).show();
    }

    private void toggleAgreement(View view) {
        checkAgreement.setChecked(!checkAgreement.isChecked());
    }

    /**
     * The auto-renew sheet is just a container made visible. Tapping the mask (onMaskClick) or the
     * close button hides it again.
     */
    @OnClick(R.id.manage_auto_renew)
    public void manageAutoRenew() {
        autoRenewContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.renew_container)
    public void onMaskClick() {
        autoRenewContainer.setVisibility(View.GONE);
    }

    /**
     * Binding a click handler makes this view consume taps instead of leaving them to the views
     * beneath it.
     */
    @OnClick(R.id.subscription_container)
    public void onSubscriptionContainerClick() {

    }

    @OnClick(R.id.renew_sheet)
    public void onRenewContainerClick() {

    }

    @OnClick(R.id.sheet_close)
    public void sheetClose() {
        autoRenewContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void back() {
        DeviceUtil2.performClickFeedback();
        finish();
    }

    /**
     * The referral page opens only for a signed-in user, and the Hawk flag KEY_PROMOTION_VERIFY is
     * set to true just before it is opened.
     */
    @OnClick(R.id.invite)
    public void invite() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.免费获取会员");

        if (User.getCurrent() != null) {
            Hawk.put("KEY_PROMOTION_VERIFY", true);
            WebActivity.openPage(this, "https://v.flomoapp.com/mine?source=referral", true);
        }
    }

    /**
     * Also bound to first_buy, so both views start the same monthly purchase. Play mode skips the
     * agreement checkbox entirely. Otherwise an unchecked agreement routes through
     * showSubscriptionDialog. The chosen payType from the sheet is not used: confirming always
     * creates an order paid through Alipay.
     */
    @OnClick({R.id.btn_buy_month, R.id.first_buy})
    public void onBuyMonth() {
        DeviceUtil2.performClickFeedback();
        if (googlePlayReady) {
            buyWithGooglePlay(0);
        } else {
            if (checkAgreement.isChecked()) {
                PayMethondBottomSheetDialog dialog = new PayMethondBottomSheetDialog(this, "monthly");
                dialog.setCallback(new PayMethondBottomSheetDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm(int payType) {
                        createOrder("monthly");
                    }
                });
                dialog.show();
            } else {
                showSubscriptionDialog("monthly");
            }
        }
    }

    /**
     * Yearly twin of onBuyMonth, also bound to second_buy, using SKU index 1 and order type
     * "yearly".
     */
    @OnClick({R.id.btn_buy_year, R.id.second_buy})
    public void onBuyYear() {
        DeviceUtil2.performClickFeedback();
        if (googlePlayReady) {
            buyWithGooglePlay(1);

        } else {
            if (checkAgreement.isChecked()) {
                PayMethondBottomSheetDialog dialog = new PayMethondBottomSheetDialog(this, "yearly");
                dialog.setCallback(new PayMethondBottomSheetDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm(int payType) {
                        createOrder("yearly");
                    }
                });
                dialog.show();

            } else {
                showSubscriptionDialog("yearly");
            }
        }
    }

    @OnClick(R.id.reference_back_linker)
    public void backLinkClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.反向链接");
        // Users with no account or an English account get the help.elvaria.app pages, and others get
        // the help.flomoapp.com pages. The other linker handlers below follow the same split.
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/advanced/annotate", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/advance/thread.html", true);
        }
    }

    /**
     * The two addresses passed to the popup are the same pair that passcodeClick chooses between
     * by account language.
     */
    @OnClick(R.id.password_linker)
    public void lockLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.密码锁");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_password_tips),
                "http://help.flomoapp.com/advance/passcode.html",
                "https://help.elvaria.app/advanced/passcode").showAsDropDown(view);
    }


    @OnClick(R.id.passcode_linker)
    public void passcodeClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.密码锁");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/advanced/passcode", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/advance/passcode.html", true);
        }
    }

    @OnClick(R.id.cloud_linker)
    public void cloudLinkClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.存储空间");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/basic/storage", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/basic/storage.html", true);
        }
    }

    @OnClick(R.id.emoji_linker)
    public void emojiLinkClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.标签图标");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/basic/tags", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/basic/tag.html", true);
        }
    }

    @OnClick(R.id.review_linker)
    public void reviewLinkClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.每日回顾");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/advanced/daily-review", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/advance/lucky.html", true);
        }
    }

    @OnClick(R.id.api_linker)
    public void apiLinkClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.特色功能.个人API");
        if (User.getCurrent() == null || User.getCurrent().isEn()) {
            WebActivity.openPage(this, "https://help.elvaria.app/api/api-url-scheme", true);
        } else {
            WebActivity.openPage(this, "https://help.flomoapp.com/advance/extension/", true);
        }
    }

    @OnClick(R.id.redeem_btn)
    public void redeemClick() {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.点击激活");
        new RedeemDialog(this).show();
    }

    /**
     * Delivered on the main thread, so the event's user can be stored and the views redrawn
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRefresh(UserRefreshEvent event) {
        User.setCurrent(event.getUser());
        updateViews();
    }

    @OnClick(R.id.review_linker2)
    public void reviewLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.每日回顾");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_review_tips),
                "http://help.flomoapp.com/advance/lucky.html",
                "https://help.elvaria.app/advanced/daily-review").showAsDropDown(view);
    }

    @OnClick(R.id.ref_linker)
    public void refLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.快速引用");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_annotate_tips),
                "http://help.flomoapp.com/advance/thread.html",
                "https://help.elvaria.app/advanced/annotate").showAsDropDown(view);
    }

    /**
     * Search, WeChat and voice tips pass the general site as their second link rather than a
     * feature-specific help page.
     */
    @OnClick(R.id.search_linker)
    public void searchLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.快捷搜索");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_search_tips),
                "http://help.flomoapp.com/advance/search.html",
                "https://flomoapp.com").showAsDropDown(view);
    }

    @OnClick(R.id.wechat_linker)
    public void wechatLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.微信输入");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_wechat_tips),
                "http://help.flomoapp.com/basic/wechat-input.html",
                "https://flomoapp.com").showAsDropDown(view);
    }

    @OnClick(R.id.voice_linker)
    public void voiceiLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.语音输入");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_voice_tips),
                "http://help.flomoapp.com/basic/voice-input.html",
                "https://flomoapp.com").showAsDropDown(view);
    }

    @OnClick(R.id.zen_linker)
    public void zenLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.禅定模式");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_zen_tips),
                "http://help.flomoapp.com/advance/zen.html",
                "https://help.elvaria.app/advanced/zen-mode").showAsDropDown(view);
    }

    @OnClick(R.id.tag_linker)
    public void tagSystemLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.标签系统");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_tag_system_tips),
                "http://help.flomoapp.com/basic/tag.html",
                "https://help.elvaria.app/basic/tags").showAsDropDown(view);
    }

    @OnClick(R.id.stats_linker)
    public void statsLinkClick(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.热力图及统计");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_stats_tips),
                "http://help.flomoapp.com/advance/notes-graph.html",
                "https://help.elvaria.app/advanced/heat-map").showAsDropDown(view);
    }

    @OnClick(R.id.api_linker2)
    public void apiLinkClick2(View view) {
        DeviceUtil2.performClickFeedback();
        Analytics.track("会员中心页.全部功能对比.记录API");
        new TipsPopupWithLinkDialog(this,
                getString(R.string.function_compare_record_api_tips),
                "http://help.flomoapp.com/advance/extension/",
                "https://help.elvaria.app/api/api-url-scheme").showAsDropDown(view);
    }
}
