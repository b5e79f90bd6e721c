/*
 * Shows the daily review rule screen. On create it sets visibility from the current user's bind
 * and pro flags, then fetches the rule list and draws one NotifySettingItemView per rule. The
 * rules field holds the last list shown and controls addRule, which opens the add screen with
 * request code 8004 only while fewer than three rules exist. onActivityResult turns a returned
 * NotifySetting into an add (8004) or update (8005) request, or reloads the list when none came
 * back. ButterKnife connects the click handlers through ReviewActivity_ViewBinding, and unbinding
 * needs a confirmation dialog before any request is sent.
 */
package com.elvaria.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.NotifySettingItemView;
import com.elvaria.app.util.DeviceUtil2;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;

import listener.AddRuleCallback;
import listener.PageNavigator;
import listener.RuleClickListener;
import listener.UnbindCallback;
import listener.UpdateRuleCallback;

import app.memo.ToastUtils;

/**
 * Registers the screen under this ARouter path, so other code can open it by path string instead
 * of by class.
 */
@Route(
        path = "/home/review_wechat"
)
public class ReviewActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.btn_add_rule)
    public TextView btnAddRule;
    @BindView(R.id.hint)
    public TextView hint;
    @BindView(R.id.ruleContainer)
    public LinearLayout ruleContainer;
    @BindView(R.id.bindWechat)
    public View btnBindWechat;
    @BindView(R.id.bottomBar)
    public View bottomBar;
    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.bindWehcatStatus)
    public View bindWehcatStatus;

    /**
     * Last array passed to showRules. It is null until a load succeeds, and addRule does nothing
     * while it is null.
     */
    public NotifySetting[] rules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // Binding fills every @BindView field and attaches the click handlers, so it must run
        // after setContentView and before refreshViews reads those fields.
        ButterKnife.bind(this, getWindow().getDecorView());
        refreshViews();
        loadRules();
    }

    /**
     * Re-derives visibility from User.getCurrent(), treating a null user as unbound and not pro.
     * Bound users see the add button and the rule list with the bind status view; all others see
     * only the bind button. The pro flag hides the bottom bar.
     */
    public final void refreshViews() {

        // Only the text is set here; showRules decides whether the tip is visible.
        hint.setText(R.string.daily_review_limit_tip);

        if (User.getCurrent() != null && User.getCurrent().isBindWechat()) {
            btnBindWechat.setVisibility(View.GONE);
            bindWehcatStatus.setVisibility(View.VISIBLE);
            btnAddRule.setVisibility(View.VISIBLE);
            ruleContainer.setVisibility(View.VISIBLE);
        } else {
            btnBindWechat.setVisibility(View.VISIBLE);
            bindWehcatStatus.setVisibility(View.GONE);
            btnAddRule.setVisibility(View.GONE);
            ruleContainer.setVisibility(View.GONE);
        }

        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            bottomBar.setVisibility(View.GONE);

        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        // keep the preview image at its 720x1182 aspect ratio
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) preview.getLayoutParams();
        // Example: if getScreenWidth() is 1080 and dpToPx(24) returns 72, then (1080 - 72) / 1182
        // * 720 = 614.01, which the int cast truncates to 614 px. Dividing by 1182d keeps the math
        // in double, so integer division does not lose the ratio.
        lp.height = (int) ((DeviceUtil2.getScreenWidth() - DeviceUtil2.dpToPx(24)) / 1182d * 720);
        preview.setLayoutParams(lp);
    }

    public void loadRules() {
        ApiClient.getInstance().create(UserAPI.class).getNotifySettings().enqueue(new ApiCallback<NotifySetting[]>() {
            @Override
            public void onSuccess(NotifySetting[] result) {
                // The response can arrive after the activity has started finishing; in that case
                // its views are left alone.
                if (isFinishing()) {
                    return;
                }
                // A null or empty result is replaced by an empty array. showRules therefore still
                // clears old rows, and rules becomes non-null, which lets addRule open the add
                // screen.
                if (result != null && result.length > 0) {
                    showRules(ReviewActivity.this, result);
                } else {
                    showRules(ReviewActivity.this, new NotifySetting[0]);
                }

            }

            @Override
            public void onError(ApiErrorMessage error) {
                // On failure the rows already shown and the rules field stay as they were.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Static, but it acts only on the given activity: it stores rules, rebuilds the container from
     * scratch, then sets the hint and the add button. Each row's text is the time label and
     * getAt(), followed by either the allowed or the denied tags, never both.
     */
    public static void showRules(final ReviewActivity activity, NotifySetting[] rules) {
        activity.rules = rules;
        activity.ruleContainer.removeAllViews();
        for (NotifySetting s : rules) {
            final NotifySettingItemView itemView = new NotifySettingItemView(activity);
            // The trailing space stays when there is no filter, so a rule without tags ends with a
            // space.
            String rule = itemView.getContext().getString(R.string.preferences_notifications_time) + " " + s.getAt() + " ";
            if (s.getFilter() != null) {
                NotifySetting.Filter filter = s.getFilter();
                // Allowed tags take precedence; denied tags are shown only when the allow list is
                // null or empty.
                if (filter.getAllow_tags() != null && filter.getAllow_tags().length > 0) {
                    rule += itemView.getContext().getString(R.string.daily_review_rules_allow_tags) + " ";
                    for (String tag : filter.getAllow_tags()) {
                        rule += tag + "，";
                    }
                    // Every tag was followed by a full-width comma, and only the last one is cut.
                    // For example, at 08:30 with allow tags {a, b} the row reads the time label,
                    // 08:30, the allow label, then a，b.
                    if (rule.endsWith("，")) {
                        rule = rule.substring(0, rule.length() - 1);

                    }
                } else if (filter.getDeny_tags() != null && filter.getDeny_tags().length > 0) {
                    rule += itemView.getContext().getString(R.string.daily_review_rules_deny_tags) + " ";
                    for (String tag : filter.getDeny_tags()) {
                        rule += tag + "，";
                    }
                    if (rule.endsWith("，")) {
                        rule = rule.substring(0, rule.length() - 1);
                    }
                }
            }

            itemView.rule.setText(rule);
            // Each row gets its own listener, which holds that row's view and its NotifySetting.
            itemView.setOnClickListener(new RuleClickListener(itemView, s));

            activity.ruleContainer.addView(itemView);


        }


        // Three rules is the cap for bound users: at the cap the limit tip shows and the add
        // button hides. Below the cap the tip hides, and the add button is shown only to bound
        // users; for everyone else it keeps the GONE set by refreshViews.
        if (rules.length >= 3 && User.getCurrent() != null && User.getCurrent().isBindWechat()) {
            activity.hint.setVisibility(View.VISIBLE);
            activity.btnAddRule.setVisibility(View.GONE);
        } else {
            activity.hint.setVisibility(View.GONE);
            if (User.getCurrent() != null && User.getCurrent().isBindWechat()) {
                activity.btnAddRule.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Non-pro users are sent to the membership page instead. Pro users open the add screen for
     * result 8004 only when rules is loaded and has fewer than three entries, the same cap used in
     * showRules; otherwise the tap does nothing.
     */
    @OnClick
    public void addRule() {
        DeviceUtil2.clickFeedback();
        if (!User.getCurrent().isPro()) {
            PageNavigator.navigate("/home/membership");
            return;
        }

        if (rules != null && rules.length < 3) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/add_rule").navigation(this, 8004);
        }
    }

    @OnClick
    public void back() {
        DeviceUtil2.clickFeedback();
        finish();
    }

    /**
     * Navigates to the bind page only when the current user is not bound yet.
     */
    @OnClick
    public void bindWechat() {
        DeviceUtil2.clickFeedback();
        if (!User.getCurrent().isBindWechat()) {
            PageNavigator.navigate("/home/bind_wechat");
        }
    }

    /**
     * Does nothing, but having a click handler makes the bottom bar take the taps, so they do not
     * reach views beneath it.
     */
    @OnClick
    public void onMaskClick() {

    }

    @OnClick
    public void goPRo() {
        DeviceUtil2.clickFeedback();
        if (!User.getCurrent().isPro()) {
            PageNavigator.navigate("/home/membership");
        }
    }

    /**
     * Opens one of two help pages in WebActivity, chosen by the current user's isEn() flag; a null
     * user gets the second page.
     */
    @OnClick
    public void onLinkClick() {
        DeviceUtil2.clickFeedback();
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            WebActivity.open(this, "https://help.memo-app.example/advanced/daily-review",false);

        } else {
            WebActivity.open(this, "https://help.memoapp-site.example/advance/lucky.html",false);
        }
    }

    /**
     * Asks for confirmation first. The cancel button has no listener, so it only closes the
     * dialog.
     */
    @OnClick
    public void unBind() {
        DeviceUtil2.clickFeedback();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.wechat_dialog_unbind)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtil2.clickFeedback();
                        // Without a network no request is sent; the user only sees a toast.
                        if (!DeviceUtil2.isNetworkAvailable()) {
                            ToastUtils.show(ReviewActivity.this.getString(R.string.common_network_unavailable));
                            return;
                        }
                        // UnbindCallback, which is given this activity, handles the response.
                        ApiClient.getInstance().create(UserAPI.class).unbindWechat().enqueue(new UnbindCallback(ReviewActivity.this));
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("####", "reviewfragment onActivityResult");
        // 8004 results come from the add screen that addRule starts; 8005 is handled as an edit of
        // an existing rule. Only RESULT_OK results are acted on, so a cancelled screen changes
        // nothing.
        if (requestCode == 8004 || requestCode == 8005) {
            if (resultCode == RESULT_OK) {
                // The edited rule comes back as a Serializable extra under the key NotifySetting.
                NotifySetting notifySetting = (NotifySetting) data.getSerializableExtra("NotifySetting");
                if (notifySetting != null) {
                    if (requestCode == 8004) {
                        // add
                        ToastUtils.show(getString(R.string.common_launch_adding_rule));
                        // Both tag arrays stay null when the rule has no filter, so the request
                        // goes out without either list.
                        String[] allowTags = null;
                        String[] denyTags = null;
                        if (notifySetting.getFilter() != null) {
                            allowTags = notifySetting.getFilter().getAllow_tags();
                            denyTags = notifySetting.getFilter().getDeny_tags();
                        }
                        ApiClient.getInstance().create(UserAPI.class).addNotifySetting(notifySetting.getAt(), allowTags, denyTags).enqueue(new AddRuleCallback(this));
                    } else if (requestCode == 8005) {
                        ToastUtils.show(getString(R.string.rule_updating));
                        // update
                        String[] allowTags = null;
                        String[] denyTags = null;
                        if (notifySetting.getFilter() != null) {
                            allowTags = notifySetting.getFilter().getAllow_tags();
                            denyTags = notifySetting.getFilter().getDeny_tags();
                        }
                        // The update names the rule to change by getId() and sends its time and
                        // tags again.
                        ApiClient.getInstance().create(UserAPI.class).updateNotifySetting(notifySetting.getId(), notifySetting.getAt(), allowTags, denyTags).enqueue(new UpdateRuleCallback(this));
                    }
                } else {
                    // An OK result that carries no NotifySetting still reloads the list from the
                    // server.
                    loadRules();
                }
            }
        }
    }

}
