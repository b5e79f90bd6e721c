/*
 * Shows the current user's subscription state and starts a purchase by one of two routes.
 * onCreateView checks the distribution channel and whether the app-wide SKU list has entries,
 * stores the result in billingReady, and then calls updateViews. updateViews reads
 * User.getCurrent() and that list to fill the labels, checkmarks and buy buttons. A buy click goes
 * through buySku: a user with an active Play subscription is sent to the store's subscription
 * page, a matching SKU launches Google Play Billing, and any other case requests a server order
 * that is paid on a background thread. payHandler receives the payment result and, on success,
 * schedules a delayed refresh, while UserRefreshEvent also reruns updateViews.
 */
package com.elvaria.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.elvaria.app.App;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.RedeemDialog;

import com.elvaria.app.api.AlipayApi;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.event.UserRefreshEvent;
import app.memo.AppUtils;
import app.memo.ChannelHelper;
import app.memo.ToastUtils;
import app.ui.callback2.AlipayRunnable;
import app.ui.callback2.EventBusFragment;
import app.ui.callback2.ProRefreshRunnable;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProFragment extends EventBusFragment {
    @BindView(2131362277) public TextView proTitle;
    /**
     * Seven checkmark images that updateViews switches together between two images; the binding
     * class fills them in declaration order.
     */
    @BindViews({2131362265, 2131362266, 2131362267, 2131362268, 2131362269, 2131362270, 2131362271})
    public ImageView[] proCheckboxs;
    @BindView(2131361852) public TextView name;
    @BindView(2131361853) public TextView status;
    @BindView(2131361901) public TextView auto_renew;

    @BindView(2131362150)
    public TextView invite;
    @BindView(2131361914)
    public TextView btnBuy; // 升级专业版
    @BindView(2131361915)
    public TextView btnBuy2;
    @BindView(2131362292)
    public TextView redeemBtn;
    /**
     * Set only in onCreateView, and true only on the "test" or "google_play" channel with a
     * non-empty SKU list. It gates both the button prices in updateViews and the billing branch in
     * buySku, so other channels use the server order path unless a Play subscription is active.
     */
    public boolean billingReady = false;

    @OnClick(2131362150)
    void invite() {
        ARouter.getInstance().build("/home/promotion").navigation();
    }

    @OnClick(2131362292)
    void redeemClick() {
        RedeemDialog dialog = new RedeemDialog(getActivity());
        dialog.show();
    }

    //升级专业版
    @OnClick(2131361914)
    void onBuyClick() {
        // This button uses index 0 of App.skuDetailsList and onBuy2Click uses index 1, which
        // matches the prices updateViews shows on each button.
        buySku(0);
    }

    @OnClick(2131361915)
    void onBuy2Click() {
        buySku(1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131558491, container, false);
        // Binding has to run before updateViews, which uses the bound fields.
        ButterKnife.bind(this, view);

        if ("test".equals(ChannelHelper.getChannel())
                ||
                "google_play".equals(ChannelHelper.getChannel())) {
            // A null or empty list leaves billingReady false, and it is checked only here, so a
            // list that arrives later is used only after the view is created again.
            if (App.skuDetailsList != null && App.skuDetailsList.size() > 0) {
                billingReady = true;
            }
        }

        updateViews();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRefresh(UserRefreshEvent event) {
        // The event's user replaces the global current user before redrawing, so later buySku
        // calls also see the new subscription field.
        User.setCurrent(event.user);
        updateViews();
    }

    public final void updateViews() {
        // updateViews is public and is also reached from the event subscriber and refreshUi, which
        // can run after detach, when getString and getResources could not be used.
        if (!isAdded()) {
            return;
        }
        if (User.getCurrent().isPro()) {
            for (ImageView checkbox : proCheckboxs) {
                checkbox.setImageResource(2131231010);
            }
            proTitle.setText(2131886442);
            proTitle.setTextColor(getResources().getColor(2131099910));
            status.setText(getString(2131886577) + getString(2131886578) + "（" +
                    getString(2131886222) + User.getCurrent().getExpireDateString() + "）");
        } else {
            for (ImageView checkbox : proCheckboxs) {
                checkbox.setImageResource(2131231011);
            }
            proTitle.setText(2131886443);
            proTitle.setTextColor(getResources().getColor(2131099778));
            status.setText(getString(2131886577) + getString(2131886576) +
                    getString(2131886231));
        }

        name.setText(getString(2131886118) + User.getCurrent().getEmail());
        SpannableString spannableString = new SpannableString(getString(2131886504));
        String invite_link = getString(2131886505);
        // Underlines only the tail of the redeem text, as long as the link string; for example, a
        // 20-character text with a 6-character link underlines characters 14 to 20.
        spannableString.setSpan(new UnderlineSpan(), spannableString.length() -
                invite_link.length(), spannableString.length(), 0);
        redeemBtn.setText(spannableString);


        // Starts from a default label and changes only for the exact values "monthly" or "yearly",
        // so null or any other value keeps the default.
        String timeStr = getString(2131886129);
        if ("monthly".equals(User.getCurrent().getGoogle_play_subscription())) {
            timeStr = getString(2131886128);
        } else if ("yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
            timeStr = getString(2131886130);
        }
        auto_renew.setText(String.format(getString(2131886127), timeStr));

        String str1 = getResources().getString(2131886445);
        String str2 = getResources().getString(2131886489);
        String str3 = getResources().getString(2131886250);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str1 + str2 + str3);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan
                (getResources().getColor(2131099780));
        // Colors only the middle piece, str2; for example, with a 5-character str1 and a
        // 4-character str2 the span covers 5 to 9, and EXCLUSIVE_EXCLUSIVE leaves text inserted at
        // either edge uncolored.
        spanBuilder.setSpan(foregroundColorSpan, str1.length(), str1.length() + str2.length(),
                Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        invite.setText(spanBuilder);

        // The list is checked again because billingReady was fixed when the view was created. An
        // active monthly plan hides the second button and shows the first SKU's price, and an
        // active yearly plan hides the first button and shows the second SKU's price.
        if (billingReady && App.skuDetailsList != null && App.skuDetailsList.size() > 0){
            if("monthly".equals(User.getCurrent().getGoogle_play_subscription())){
                btnBuy.setText(String.format(getString(2131886264), App.skuDetailsList.get(0).getPrice()));
                btnBuy2.setVisibility(View.GONE);
            }else if("yearly".equals(User.getCurrent().getGoogle_play_subscription())){
                btnBuy2.setText(String.format(getString(2131886266), App.skuDetailsList.get(1).getPrice()));
                btnBuy.setVisibility(View.GONE);
            }else{
                // With no Play subscription, the first button gets the first SKU's price and its
                // own background and color, and the second button appears only when exactly two
                // SKUs exist.
                btnBuy.setText(String.format(getString(2131886263),
                        App.skuDetailsList.get(0).getPrice()));
                btnBuy.setBackgroundResource(2131230821);
                btnBuy.setTextColor(0xFF5884F7);

                if(App.skuDetailsList.size() == 2){
                    btnBuy2.setVisibility(View.VISIBLE);
                    btnBuy2.setText(String.format(getString(2131886265), App.skuDetailsList.get(1).getPrice
                            ()));
                }else{
                    btnBuy2.setVisibility(View.GONE);
                }
            }
        }else{
            // Without billing only the first button is visible, and a tap on it goes to the server
            // order path in buySku.
            btnBuy.setVisibility(View.VISIBLE);
            btnBuy2.setVisibility(View.GONE);
        }

    }

    public void buySku(int index) {
        Log.d("TrackUtil", "main.buy.click");
        // 当前有生效的 Google Play subscription 时，跳到 Google Play
        if ("monthly".equals(User.getCurrent().getGoogle_play_subscription()) ||
                "yearly".equals(User.getCurrent().getGoogle_play_subscription())) {
            // Returning here skips both payment paths for any user whose subscription field is
            // exactly monthly or yearly, even on a channel without billing.
            AppUtils.openUrl(getActivity(), "https://play.google.com/store/account/subscriptions", true);
            return;
        }

        // Falls back to a server order whenever billing is off, the list is missing, or the index
        // is past its end; for example, tapping the second button with a one-SKU list (size 1,
        // index 1) lands here.
        if (!billingReady || App.skuDetailsList == null || App.skuDetailsList.size() <= index) {
            ApiClient.getRetrofit().create(AlipayApi.class).getAlipayOrder("android").enqueue
                    (new
                    ApiCallback<String>() {
                @Override
                public void handleSuccess(String alipayOrder) {
                    // The order string goes to startAlipayPay, which does nothing if the SDK class
                    // cannot be loaded.
                    startAlipayPay(ProFragment.this, alipayOrder);
                }

                @Override
                public void handleError(ApiErrorMessage error) {

                }
            });
        }else{
            // Launch the billing flow
            SkuDetails skuDetails = App.skuDetailsList.get(index);
            startBuy(skuDetails);
        }
    }

    void startBuy(SkuDetails skuDetails) {
        BillingFlowParams mFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // Only the launch status comes back here, and it is just logged; the purchase outcome is
        // not delivered through this call.
        BillingResult responseCode = App.billingClient.launchBillingFlow(getActivity(), mFlowParams);

        Log.e("####", "responseCode:" + responseCode.getResponseCode());
        Log.e("####", "DebugMessage:" + responseCode.getDebugMessage());
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment, so
     * handleMessage and any runnable posted through postRefreshDelayed run on that thread.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Expects msg.obj to be a map of strings that holds a resultStatus entry.
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            // TextUtils.equals accepts null, so a missing resultStatus falls through to the final
            // branch and is reported rather than throwing.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                Log.d("TrackUtil", "pro.pay.success");
                ToastUtils.show(getString(2131886453));
                // Passes 5000, which postRefreshDelayed doubles, so ProRefreshRunnable runs after
                // 10 seconds.
                postRefreshDelayed(ProFragment.this,5 * 1000);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 取消支付
                Log.d("TrackUtil", "pro.pay.cancel");
                ToastUtils.show(getString(2131886452));
            } else {
                // 其他情况
                ToastUtils.report("pro.pay.unknown", resultStatus);
            }
        }
    };

    public static void startAlipayPay(ProFragment fragment, final String orderInfo) {
        // Only pay when the Alipay SDK is on the classpath
        boolean found = false;
        try {
            Class.forName("com.alipay.sdk.app.PayTask");
            found = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (found) {
            // The pay work runs on a new thread, so this method returns at once without waiting
            // for the payment.
            final AlipayRunnable alipayRunnable = new AlipayRunnable(fragment, orderInfo);
            Thread payThread = new Thread(alipayRunnable);
            payThread.start();
            Log.d("TrackUtil", "pro.call_pay");
        }
    }

    public static void postRefreshDelayed(ProFragment fragment, long delay) {
        // Only delays up to 30000 ms are scheduled, and each is posted at twice its value; for
        // example, 5000 waits 10 s, 20000 waits 40 s, and 40000 posts nothing.
        if (delay <= 30 * 1000) {
            fragment.payHandler.postDelayed(new ProRefreshRunnable(fragment, delay), delay * 2);
        }
    }

    public static void refreshUi(ProFragment fragment) {
        // A static entry for callers that hold only the fragment; the isAdded check in updateViews
        // makes it return without drawing after detach.
        fragment.updateViews();
    }

}
