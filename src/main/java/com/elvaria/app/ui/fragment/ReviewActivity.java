/*
 * Shows the user's notification review rules from the server and styles the action button by Pro
 * status, WeChat binding and rule count. onCreate builds the list and calls updateButtons once
 * while the adapter is empty. It then starts loadNotifySettings, whose callback fills the adapter
 * and calls updateButtons again, so the four-rule limit is judged on the loaded count. The
 * add-rule screen is opened with request code 8004 from the binding class. onActivityResult turns
 * a returned rule into an add (8004) or an update (8005) request to the server.
 */
package com.elvaria.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.BaseActivity;
import com.elvaria.app.ui.adapter.ReviewAdapter;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;
import app.memo.ToastUtils;
import app.ui.callback2.ReviewSuccessCallback;
import app.ui.callback3.TopSpacingDecoration;

import java.util.Arrays;

/**
 * Registers this activity under the router path "/home/review" so other screens can open it by
 * path.
 */
@Route(path = "/home/review")
public class ReviewActivity extends BaseActivity {

    @BindView(R.id.list)
    public RecyclerView list;

    /**
     * Shown when there are no rules or when loading fails.
     */
    @BindView(R.id.empty)
    public View empty;

    public LinearLayoutManager layoutManager;

    /**
     * Its item count drives the four-rule limit, both here and in the click handler in the binding
     * class.
     */
    public ReviewAdapter adapter;

    @BindView(R.id.btn_action)
    public TextView btnAction;

    @BindView(R.id.hint)
    public TextView hint;


    /**
     * Static entry that only forwards to updateButtons, for code holding just an activity
     * reference.
     */
    public static void updateButtonsOf(ReviewActivity activity) {
        activity.updateButtons();
    }

    /**
     * Reads User.getCurrent() without a null check, so a current user must exist. Non-Pro users
     * get the open-Pro label. Pro users without WeChat get the bind label. Bound Pro users keep
     * the label and only change colour and background by rule count.
     */
    public final void updateButtons() {
        if (User.getCurrent().isPro()) {
            hint.setText(R.string.review_hint3);
            if (User.getCurrent().isBindWechat()) {
                // Adding rules is disabled once four exist
                if (adapter.getItemCount() >= 4) {
                    btnAction.setTextColor(0xff8F9193);
                    btnAction.setBackgroundResource(R.drawable.disable_button);
                } else {
                    btnAction.setTextColor(getResources().getColor(R.color.wechat_color));
                    btnAction.setBackgroundResource(R.drawable.new_review_white_button);
                }
            } else {
                btnAction.setText(R.string.wechat_bind_account);
            }
        } else {
            btnAction.setText(R.string.open_pro);
            hint.setText(R.string.review_hint2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);

        // Must follow setContentView so the bound views exist, and must precede the list setup
        // that dereferences them.
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ReviewAdapter();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new TopSpacingDecoration());
        // At this point the adapter holds no items, so a bound Pro user sees the enabled style
        // until the load finishes.
        updateButtons();

        loadNotifySettings();
    }

    /**
     * Sends an asynchronous request through Retrofit; the callbacks below run later and may find
     * the activity closing.
     */
    public void loadNotifySettings() {
        ApiClient.getRetrofit().create(UserAPI.class)
                .getNotifySettings()
                .enqueue(new ApiCallback<NotifySetting[]>() {
                    @Override public void handleSuccess(NotifySetting[] settings) {
                        // Skips view updates once the activity is finishing.
                        if (isFinishing()) return;
                        // A null or zero-length array is treated the same: the adapter is cleared
                        // and the empty view shown.
                        if (settings != null && settings.length > 0) {
                            adapter.setItems(Arrays.asList(settings));
                            empty.setVisibility(View.GONE);
                        } else {
                            adapter.clear();
                            empty.setVisibility(View.VISIBLE);
                        }
                        // Re-evaluates the button after the item count changes, e.g. loading 4
                        // rules switches it to the disabled style.
                        updateButtons();
                    }

                    @Override public void handleError(ApiErrorMessage error) {
                        if (isFinishing()) return;
                        // Leaves any items already in the adapter and does not call updateButtons.
                        empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("####", "reviewfragment onActivityResult");
        // 8004 comes from the add-rule navigation in the binding class; the update branch handles
        // 8005. Other codes and non-OK results do nothing here.
        if (requestCode == 8004 || requestCode == 8005) {
            if (resultCode == RESULT_OK) {
                NotifySetting mNotifySetting = (NotifySetting) data.getSerializableExtra("NotifySetting");
                // With no rule in the result, the list is simply reloaded from the server.
                if (mNotifySetting != null) {
                    if (requestCode == 8004) {

                        // The toast is shown before the request is sent, so it appears whatever
                        // the server answers.
                        ToastUtils.show(getString(R.string.add_rule_created));

                        String[] allow_tags = null;
                        String[] deny_tags = null;
                        // Without a filter, both tag arrays go to the server as null.
                        if (mNotifySetting.getFilter() != null) {
                            allow_tags = mNotifySetting.getFilter().getAllow_tags();
                            deny_tags = mNotifySetting.getFilter().getDeny_tags();
                        }
                        ApiClient.getRetrofit().create(UserAPI.class)
                                .addNotifySetting(mNotifySetting.getAt(), allow_tags, deny_tags)
                                .enqueue(new ReviewSuccessCallback(this));

                    } else if (requestCode == 8005) {

                        ToastUtils.show(getString(R.string.edit_rule_revised));

                        String[] allow_tags = null;
                        String[] deny_tags = null;
                        if (mNotifySetting.getFilter() != null) {
                            allow_tags = mNotifySetting.getFilter().getAllow_tags();
                            deny_tags = mNotifySetting.getFilter().getDeny_tags();
                        }
                        // Unlike the add request, the update passes the rule id so the server
                        // knows which rule to change.
                        ApiClient.getRetrofit().create(UserAPI.class)
                                .updateNotifySetting(mNotifySetting.getId(), mNotifySetting.getAt(), allow_tags, deny_tags)
                                .enqueue(new ReviewSuccessCallback(this));
                    }
                } else {
                    loadNotifySettings();
                }
            }
        }
    }

}
