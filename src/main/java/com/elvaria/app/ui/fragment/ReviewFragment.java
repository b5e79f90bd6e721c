/*
 * Shows the user's review rules (NotifySetting records fetched through UserAPI) in a list, and
 * drives one action button. The button's label, colour and click target depend on PRO status,
 * WeChat binding and how many rows the adapter holds. onCreateView binds the views, sets up the
 * list and starts loadDatas, whose success callback fills the adapter and re-renders the button.
 * The button opens the add-rule screen with a request code, and onActivityResult hands the
 * returned setting to the create or edit call. Each successful call reloads the list, and every
 * network callback returns early once the fragment is no longer added, so late responses touch no
 * views.
 */
package com.elvaria.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.BaseApiListener;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.ui.adapter.ReviewAdapter;
import com.elvaria.app.ui.view.ReviewDecoration;
import com.hjq.toast.ToastUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ReviewFragment extends BaseUnBindFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    View empty;

    LinearLayoutManager layoutManager;
    /**
     * Created in init; its item count is the shared state that renderActionBtn and exChange both
     * compare against 4 to decide whether another rule may be added.
     */
    ReviewAdapter adapter;
    @BindView(R.id.btn_action)
    TextView btnAction;
    @BindView(R.id.hint)
    TextView hint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before init, which configures list and reads hint and btnAction;
        // loadDatas then runs asynchronously and updates those same views when the response
        // arrives.
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        ButterKnife.bind(this, view);
        init();
        loadDatas();
        return view;
    }


    private void init() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ReviewAdapter();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new ReviewDecoration());

        // Rendered here while the adapter is still empty, so a PRO user with WeChat bound first
        // sees the green button; it is rendered again after each successful load.
        renderActionBtn();
    }

    /**
     * Three cases: non-PRO users get an upsell label, PRO users without WeChat get a bind prompt,
     * and PRO users with WeChat get only a colour change. For example, 4 rows in the adapter turn
     * the button gray, while 3 keep it green. In that last branch the button's text is left as the
     * layout or an earlier call set it.
     */
    private void renderActionBtn() {
        if (User.getCurrent().isPro()) {
            hint.setText("最多 3 条回顾规则");
            if (User.getCurrent().isBindWechat()) {
                if (adapter.getItemCount() >= 4) {
                    disableExchange();
                } else {
                    enableExchange();
                }
            } else {
                btnAction.setText("点此立即绑定微信");
            }
        } else {
            btnAction.setText("了解更多 PRO 会员功能");
            hint.setText("最多3条回顾规则，续费PRO会员后可用");
        }
    }

    void enableExchange() {
        btnAction.setTextColor(getResources().getColor(R.color.white));
        btnAction.setBackgroundResource(R.drawable.bg_green_round);
    }

    void disableExchange() {
        // Takes a literal ARGB colour value, not a colour resource as enableExchange does.
        btnAction.setTextColor(0xff8f9193);
        btnAction.setBackgroundResource(R.drawable.bg_gray_round);
    }

    /**
     * Checks run in the same order as renderActionBtn so the click matches the label. Non-PRO
     * users switch the main tab to PRO through EventBus, and an unbound WeChat account routes to
     * the bind screen. Otherwise the add-rule screen opens for a result.
     */
    @OnClick(R.id.btn_action)
    public void exChange() {
        if (!User.getCurrent().isPro()) {
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
        } else if (!User.getCurrent().isBindWechat()) {
            ARouter.getInstance().build("/home/bind_wechat").navigation();
        } else {
            // With 4 or more rows the click does nothing, matching the gray state set by
            // disableExchange.
            if (adapter.getItemCount() < 4) {
                ARouter.getInstance()
                        .build("/home/add_rule")
                        .navigation(getActivity(), 8004);
            }
        }
    }

    @OnClick(R.id.more)
    public void moreInfoClick() {
        WebActivity.start(getContext(), "https://support.qq.com/products/297045/faqs/83878");
    }

    /**
     * Each successful call replaces the adapter's rows with the server's list instead of merging,
     * which is why create and edit both finish by calling it.
     */
    void loadDatas() {
        ApiClient.getInstance().create(UserAPI.class).notifySettings()
                .enqueue(new BaseApiListener<NotifySetting[]>() {
                    @Override
                    protected void onApiSuccess(NotifySetting[] data) {

                        if (!isAdded()) {
                            return;
                        }

                        // On null or empty data the adapter is cleared, so earlier rows do not
                        // stay in it.
                        if (data == null || data.length <= 0) {
                            adapter.clear();
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setDatas(Arrays.asList(data));
                            empty.setVisibility(View.GONE);
                        }
                        // Re-rendered after the adapter changes because the button's enabled state
                        // depends on the new item count.
                        renderActionBtn();
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage error) {

                        if (!isAdded()) {
                            return;
                        }

                        // On failure the adapter keeps its previous rows and the button is not
                        // re-rendered; only the empty view is shown.
                        empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("####", "reviewfragment onActivityResult");

        // 8004: a rule was added, 8005: a rule was edited
        if ((requestCode == 8004 || requestCode == 8005) && resultCode == Activity.RESULT_OK) {
            // The result Intent carries the rule as a Serializable extra under the key
            // "NotifySetting".
            NotifySetting setting = (NotifySetting) data.getSerializableExtra("NotifySetting");
            if (setting != null) {
                if (requestCode == 8004) {
                    createNotifySetting(setting);
                } else if (requestCode == 8005) {
                    editNotifySetting(setting);
                }
            } else {
                // Without a returned setting nothing is posted, but the list is still refreshed
                // from the server.
                loadDatas();
            }
        }
    }

    /**
     * Sends the rule's id, its at value and its tag filters to UserAPI, and on success reloads the
     * whole list instead of patching one row. A rule with no filter sends null for both tag
     * arrays.
     */
    private void editNotifySetting(NotifySetting ruleData) {
        ToastUtils.show("更新规则中...");
        String[] allowTags = null;
        String[] denyTags = null;
        if (ruleData.getFilter() != null) {
            allowTags = ruleData.getFilter().getAllow_tags();
            denyTags = ruleData.getFilter().getDeny_tags();
        }
        ApiClient.getInstance()
                .create(UserAPI.class)
                .editNotifySetting(ruleData.getId(), ruleData.getAt(), allowTags, denyTags)
                .enqueue(new BaseApiListener<Void>() {
                    @Override
                    protected void onApiSuccess(Void data) {

                        if (!isAdded()) {
                            return;
                        }

                        loadDatas();
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage error) {

                    }
                });
    }

    /**
     * Works like editNotifySetting but sends no id, so the server creates a new rule; success
     * likewise triggers loadDatas, which also updates the button state.
     */
    private void createNotifySetting(NotifySetting ruleData) {
        ToastUtils.show("添加规则中...");
        String[] allowTags = null;
        String[] denyTags = null;
        if (ruleData.getFilter() != null) {
            allowTags = ruleData.getFilter().getAllow_tags();
            denyTags = ruleData.getFilter().getDeny_tags();
        }
        ApiClient.getInstance()
                .create(UserAPI.class)
                .createNotifySetting(ruleData.getAt(), allowTags, denyTags)
                .enqueue(new BaseApiListener<Void>() {
                    @Override
                    protected void onApiSuccess(Void data) {

                        if (!isAdded()) {
                            return;
                        }

                        loadDatas();
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage error) {

                    }
                });
    }

}
