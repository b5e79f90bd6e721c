/*
 * A bottom sheet lets the user pick one of up to three stored review-filter settings (web, widget,
 * push) and a time range, then saves the choice to the server as one "inapp" notify setting. The
 * constructor builds the time options and loads the settings. The three check handlers move the
 * single visible checkmark and repoint `selectedSetting`. On confirm, the widget and push settings
 * are disabled locally first. A create or update call follows, depending on whether the chosen
 * setting has an id. On failure the earlier local values are written back; on success today's
 * slugs are refetched and a refresh event is posted.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.MemoRefresher;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.NotifySettingStore;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SettingApi;

import com.elvaria.app.event.RefreshTodayEvent;

public class MergeReviewSettingDialog extends BottomSheetDialog {
    public Activity activity;

    @BindView(2131363853)
    public TextView webSetting;
    @BindView(R.id.sub_setting_notification)
    public TextView appWidgetSetting;
    @BindView(R.id.sub_setting_app)
    public TextView appNotificationSetting;
    @BindView(2131363851)
    public ImageView webSettingCheck;
    @BindView(R.id.layoutAppWidgetSettingCheckBox)
    public ImageView appWidgetSettingCheck;
    @BindView(R.id.layoutAppSettingCheckBox)
    public ImageView appNotificationSettingCheck;
    @BindView(R.id.timeSettingValue)
    public TextView timeSettingValue;
    /**
     * `webNotifySetting` is null when nothing is cached under KEY_NOTIFY_SETTING_INAPP. After
     * `loadSettings`, `widgetSetting` and `notificationSetting` are never null, because defaults
     * replace null.
     */
    public NotifySetting webNotifySetting;
    public NotifySetting widgetSetting;
    public NotifySetting notificationSetting;
    /**
     * `confirm` compares this by reference to the three fields to choose its analytics event, so
     * it must point at one of them, not at a copy.
     */
    public NotifySetting selectedSetting;
    /**
     * The two lists are parallel: the label at index i describes the value at index i, and a
     * picker position indexes both.
     */
    public List<String> timeLabels = new ArrayList<>();
    public List<String> timeValues = new ArrayList<>();
    // 选中的时间配置
    public String selectedTimeValue = "";


    @SuppressLint("MissingInflatedId")
    public MergeReviewSettingDialog(Activity activity) {
        super(activity);
        // A window feature has to be requested before `setContentView`, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558535);
        setCanceledOnTouchOutside(false);
        // Binding needs the content view already set, because it looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // `design_bottom_sheet` is the container that `BottomSheetDialog` wraps around the
        // content, so its background and behavior are the sheet's own.
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(2131100837);
        }
        // `activity` must be assigned before `initTimeOptions` and `loadSettings`, because both
        // read strings through it.
        this.activity = activity;
        initTimeOptions();

        loadSettings();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        // State 3 is `BottomSheetBehavior.STATE_EXPANDED`. Together with `skipCollapsed`, the
        // sheet opens fully and has no half-height stop when dragged down.
        behavior.setState(3);
        behavior.setSkipCollapsed(true);

    }


    /**
     * The generated binding wires this to the push row. It shows only the push checkmark and
     * selects `notificationSetting`.
     */
    @OnClick
    public void appNotificationSettingCheck() {
        webSettingCheck.setVisibility(View.GONE);
        appWidgetSettingCheck.setVisibility(View.GONE);
        appNotificationSettingCheck.setVisibility(View.VISIBLE);
        selectedSetting = notificationSetting;

    }

    /**
     * Shows only the widget checkmark and selects `widgetSetting`.
     */
    @OnClick
    public void appWidgetSettingCheck() {
        webSettingCheck.setVisibility(View.GONE);
        appWidgetSettingCheck.setVisibility(View.VISIBLE);
        appNotificationSettingCheck.setVisibility(View.GONE);
        selectedSetting = widgetSetting;
    }

    /**
     * Disables both the widget and the push settings locally, whichever row was chosen. It then
     * sends the chosen setting's tag filter and limit with `selectedTimeValue` as an "inapp"
     * setting. An empty `selectedTimeValue` is the all-period option.
     */
    @OnClick
    public void confirm() {
        dismiss();
        App.f();
        // The snapshots are taken before the settings are overwritten, so the error callbacks can
        // hand them to `restoreLocalSettings`. A missing widget key snapshots as "".
        final String previousWidgetJson = App.mmkv.getString("KEY_MEMO_WIDGET_SETTING", "");
        final NotifySetting previousNotification = NotifySettingStore.get();
        if (widgetSetting != null) {
            widgetSetting.setEnable(false);
            App.f();
            // Stored as JSON under the same key that `loadSettings` parses back.
            App.editor.putString("KEY_MEMO_WIDGET_SETTING", JsonUtil.toJson(widgetSetting));
        }

        if (notificationSetting != null) {
            notificationSetting.setEnable(false);
            // 推送设置置为关闭
            NotifySettingStore.save(notificationSetting);
        }

        // These defaults apply when nothing is selected or the selection has no filter: no tags
        // and a daily limit of 8.
        String[] allowTags = null, denyTags = null;
        int dailyLimit = 8;
        if (selectedSetting != null && selectedSetting.getFilter() != null) {
            allowTags = selectedSetting.getFilter().getAllow_tags();
            denyTags = selectedSetting.getFilter().getDeny_tags();
            dailyLimit = selectedSetting.getFilter().getDaily_limit();
        }
        // The reference checks pick the analytics event for whichever field `selectedSetting`
        // currently points at.
        if (selectedSetting == webNotifySetting) {
            Analytics.d("回顾条件迁移.回顾条件.网页");
        } else if (selectedSetting == widgetSetting) {
            Analytics.d("回顾条件迁移.回顾条件.小组件");
        } else if (selectedSetting == notificationSetting) {
            Analytics.d("回顾条件迁移.回顾条件.推送");
        }
        // A null selection or an empty id takes the create path; a selection with an id takes the
        // update path.
        if (selectedSetting == null || TextUtils.isEmpty(selectedSetting.getId())) {
            // id 为空时新建
            SettingApi api = ApiClient.getInstance().create(SettingApi.class);
            api.createNotifySetting(null, 0, allowTags, denyTags, "inapp", selectedTimeValue, dailyLimit)
                    .enqueue(new ApiCallback<NotifySetting>() {
                        @Override
                        public void onSuccess(NotifySetting result) {
                            // Runs only after the save succeeds. It caches the returned slugs in
                            // Hawk and posts `RefreshTodayEvent`; errors from this follow-up call
                            // are ignored.
                            ApiClient.getInstance().create(MemoAPI.class).getTodaySlugs(1).enqueue(new ApiCallback<String[]>() {
                                @Override
                                public void onSuccess(String[] result) {
                                    Hawk.put("KEY_TODAY_SLUGS", result);
                                    // 刷新下今日已回顾
                                    EventBus.getDefault().post(new RefreshTodayEvent(true));
                                }

                                @Override
                                public void onError(ApiErrorMessage message) {
                                }
                            });
                        }

                        @Override
                        public void onError(ApiErrorMessage message) {
                            // Puts back the local values captured at the start of `confirm`.
                            restoreLocalSettings(previousWidgetJson, previousNotification);
                        }
                    });
        } else {
            // id不为空，修改时间周期
            SettingApi api = ApiClient.getInstance().create(SettingApi.class);
            // Sends the same payload as the create path, keyed by the existing id.
            api.updateNotifySetting(selectedSetting.getId(), null, 0, allowTags, denyTags, "inapp", selectedTimeValue, dailyLimit)
                    .enqueue(new ApiCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {

                            ApiClient.getInstance().create(MemoAPI.class).getTodaySlugs(1).enqueue(new ApiCallback<String[]>() {
                                @Override
                                public void onSuccess(String[] result) {
                                    Hawk.put("KEY_TODAY_SLUGS", result);
                                    // 刷新下今日已回顾
                                    EventBus.getDefault().post(new RefreshTodayEvent(true));
                                    // Only the update path resets `MemoRefresher`, and only after
                                    // the event has been posted.
                                    MemoRefresher.reset(0);
                                }

                                @Override
                                public void onError(ApiErrorMessage message) {
                                }
                            });
                        }

                        @Override
                        public void onError(ApiErrorMessage message) {
                            restoreLocalSettings(previousWidgetJson, previousNotification);
                        }
                    });

        }
    }

    /**
     * Writes the snapshot JSON back as it was. When there was no earlier push setting, the
     * disabled one saved in `confirm` stays in place.
     */
    private void restoreLocalSettings(String widgetJson, NotifySetting previousNotification) {
        App.f();
        App.editor.putString("KEY_MEMO_WIDGET_SETTING", widgetJson);
        if (previousNotification != null) {
            NotifySettingStore.save(previousNotification);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @OnClick
    public void setTime() {
        showTimePicker();
    }

    /**
     * When an option is picked, its position indexes both parallel lists. For example, position 2
     * sets the text to the 6-month label and `selectedTimeValue` to "6m".
     */
    public void showTimePicker() {
        DeviceUtil2.clickFeedback();
        OptionPicker dialog = new OptionPicker(activity);
        dialog.setBackgroundColor(true, getContext().getResources().getColor(2131100458));
        dialog.setData(timeLabels);
        dialog.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object value) {
                timeSettingValue.setText(timeLabels.get(position));
                selectedTimeValue = timeValues.get(position);
            }
        });
        dialog.getTitleView().setText(getContext().getString(R.string.review_time_range));
        dialog.getOkView().setText(getContext().getString(R.string.confirm));
        dialog.getCancelView().setText(getContext().getString(R.string.cancel));
        dialog.getWheelView().setSelectedTextColor(getContext().getResources().getColor(2131100818));
        dialog.show();
    }

    @OnClick
    public void webSettingCheck() {
        webSettingCheck.setVisibility(View.VISIBLE);
        appWidgetSettingCheck.setVisibility(View.GONE);
        appNotificationSettingCheck.setVisibility(View.GONE);
        selectedSetting = webNotifySetting;
    }

    /**
     * Each call appends five entries to each list in matching order. The first pair, with value
     * "", is the all-period option.
     */
    public final void initTimeOptions() {
        timeLabels.add(activity.getString(R.string.common_period_all));
        timeLabels.add(activity.getString(R.string.common_period_1y));
        timeLabels.add(activity.getString(R.string.common_period_6m));
        timeLabels.add(activity.getString(R.string.common_period_3m));
        timeLabels.add(activity.getString(R.string.common_period_1m));

        timeValues.add("");
        timeValues.add("1y");
        timeValues.add("6m");
        timeValues.add("3m");
        timeValues.add("1m");
    }

    /**
     * `webSettingCheck()` runs before `webNotifySetting` is loaded, so at first it only shows the
     * web checkmark and sets `selectedSetting` to null. The block at the end then sets the real
     * selection. If the stored widget JSON fails to parse, the error is logged and an empty
     * setting is used instead.
     */
    public void loadSettings() {
        // 默认选中第一个
        webSettingCheck();

        try {
            App.f();
            widgetSetting = JsonUtil.fromJson(App.mmkv.getString("KEY_MEMO_WIDGET_SETTING", ""), NotifySetting.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (widgetSetting == null) {
            widgetSetting = new NotifySetting();
        }
        showSettingSummary(appWidgetSetting, widgetSetting);
        // inapp
        webNotifySetting = Hawk.get("KEY_NOTIFY_SETTING_INAPP");
        showSettingSummary(webSetting, webNotifySetting);
        // 推送
        notificationSetting = NotifySettingStore.get();
        if (notificationSetting == null) {
            notificationSetting = new NotifySetting();
            notificationSetting.setEnable(false);
        }
        showSettingSummary(appNotificationSetting, notificationSetting);


        // Without a cached web setting, the widget setting is selected and the web row and its
        // checkbox are hidden.
        if (webNotifySetting != null) {
            selectedSetting = webNotifySetting;
        } else {
            selectedSetting = widgetSetting;
            findViewById(R.id.layoutWebSettingCheckBox).setVisibility(View.GONE);
            findViewById(R.id.sub_setting_web).setVisibility(View.GONE);
        }
    }


    /**
     * Allow tags take precedence over deny tags. For example, allow ["a"] with deny ["b"] shows
     * only the include label with "a". When neither list has entries, or there is no filter, the
     * no-filter text is shown. A null setting leaves the text unchanged.
     */
    public final void showSettingSummary(TextView textView, NotifySetting setting) {
        if (setting != null) {
            if (setting.getFilter() != null) {
                String[] allowTags = setting.getFilter().getAllow_tags();
                String[] denyTags = setting.getFilter().getDeny_tags();

                if (allowTags != null && allowTags.length > 0) {
                    textView.setText(activity.getString(R.string.include_tag_label) + "：" + DateUtils.joinTags(allowTags));
                } else {
                    if (denyTags != null && denyTags.length > 0) {
                        textView.setText(activity.getString(R.string.exclude_tag_label) + "：" + DateUtils.joinTags(denyTags));


                    } else {
                        // 未设置任何标签的提示
                        textView.setText(R.string.no_tag_filter);
                    }
                }
            } else {
                textView.setText(R.string.no_tag_filter);
            }
        }
    }
}
