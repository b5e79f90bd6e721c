/*
 * Lets the user configure the in-app daily review: which content it draws from (all, include
 * chosen tags, exclude them, or untagged only), the time period, the per-day limit, a local
 * notification time and a wechat push time. loadSetting reads a NotifySetting from Hawk. Each
 * picker handler edits that object or a Hawk key, sets settingChanged and calls refreshViews.
 * refreshViews rebuilds the filter from selectedFilter and selectedTags and repaints the labels.
 * Edits stay in memory until onPause, when saveSetting writes them to Hawk, sends a create or
 * update request through SettingApi and reschedules the local alarm.
 */
package com.elvaria.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.CommonPreferencePopup;
import com.elvaria.app.ui.view.WechatQRDialog;
import com.elvaria.app.ui.view.widget.CustomDailyWidgetDialog;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.MemoRefresher;
import com.elvaria.app.util.NotifySettingStore;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.memo.ToastUtils;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SettingApi;

import com.permissionx.guolindev.PermissionX;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter path by which other screens open this activity.
 */
@Route(path = "/home/inapp_review_setting")
public class InAppReviewSettingActivity extends BaseActivity {

    /**
     * These literal defaults are replaced by localized resources in initOptions. refreshViews and
     * onActivityResult recognize the chosen filter by comparing selectedFilter to these with
     * equals, so they must hold the same strings that filterNames holds.
     */
    public static String includeTagLabel = "包含指定标签";
    public static String excludeTagLabel = "排除指定标签";
    public static String allContentLabel = "全部内容";
    public static String noTagLabel = "无标签";

    /**
     * Filter choices in popup order: 0 all content, 1 include tags, 2 exclude tags, 3 no tag.
     * selectFilter maps a popup position straight to an entry here.
     */
    public List<String> filterNames = new ArrayList<>();
    /**
     * Parallel to timePeriodValues. The label at an index is shown for the value at the same
     * index, so both lists must keep the same order and length; for example, the value "3m" at
     * index 3 shows the fourth label.
     */
    public List<String> timePeriodLabels = new ArrayList<>();
    public List<String> timePeriodValues = new ArrayList<>();
    /**
     * Working copy of the in-app review setting, loaded from Hawk in loadSetting and written back
     * in saveSetting. The pickers change it in place.
     */
    public NotifySetting setting;
    /**
     * Index 0 is the localized none label, followed by 48 half-hour times from 00:00 to 23:30. The
     * wechat picker maps index 0 to a null push time.
     */
    public List<String> atTimeOptions = new ArrayList<>();
    /**
     * Per-day limit choices. showDailyLimitPicker looks up the stored limit here by value, so a
     * limit that is not listed (such as 10) opens the picker at 4.
     */
    public List<Integer> dailyLimitOptions = new ArrayList<>();

    /**
     * Tags chosen for the include or exclude filter. They are seeded in loadSetting and replaced
     * by the tag screen's result, and refreshViews copies them into whichever tag array the
     * current filter uses.
     */
    public ArrayList<String> selectedTags;
    /**
     * Label of the active filter choice. It is null until refreshViews first derives it from the
     * stored filter; after that only selectFilter changes it.
     */
    public String selectedFilter = null;
    /**
     * Set by every edit handler and cleared by saveSetting, so onPause writes and uploads only
     * when something changed since the last save.
     */
    public boolean settingChanged = false;
    /**
     * Set when the wechat QR dialog is shown, so that onResume re-syncs the user's wechat info
     * when the user returns.
     */
    public boolean awaitingWechatBind = false;

    @BindView(R.id.filter)
    public TextView filter;
    @BindView(R.id.tag)
    public TextView tag;
    /**
     * Bound to the times_picker row, which opens the tag picker. refreshViews shows it only for
     * the include and exclude filters.
     */
    @BindView(R.id.times_picker)
    public View tagPicker;

    @BindView(R.id.period)
    public TextView period;
    @BindView(R.id.time_at)
    public TextView timeAt;
    @BindView(R.id.wechat_time_at)
    public TextView wechatTmeAt;
    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.bottom_bar)
    public View bottomBar;

    @BindView(R.id.daily_limit)
    public TextView dailyLimitText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_review_setting);
        setupToolbar(findViewById(R.id.toolbar));
        // Binding must come before the calls below, because loadSetting and refreshViews write to
        // the bound views.
        ButterKnife.bind(this);

        // Order matters: initOptions sets the labels that refreshViews compares against, and
        // loadSetting creates setting and selectedTags, which refreshViews dereferences.
        initOptions();
        loadSetting();
        refreshViews();

        Analytics.track("页面访问.每日回顾页.设置页");
    }

    /**
     * Fills the option lists from resources and literals. It appends without clearing, so it runs
     * once per activity instance, from onCreate.
     */
    public final void initOptions() {
        includeTagLabel = getString(R.string.include_tag_label);
        excludeTagLabel = getString(R.string.exclude_tag_label);
        allContentLabel = getString(R.string.all_content_label);
        noTagLabel = getString(R.string.no_tag_label);

        filterNames.add(allContentLabel);
        filterNames.add(includeTagLabel);
        filterNames.add(excludeTagLabel);
        filterNames.add(noTagLabel);

        timePeriodLabels.add(getString(R.string.common_period_all));
        timePeriodLabels.add(getString(R.string.common_period_1y));
        timePeriodLabels.add(getString(R.string.common_period_6m));
        timePeriodLabels.add(getString(R.string.common_period_3m));
        timePeriodLabels.add(getString(R.string.common_period_1m));

        // Codes stored in the filter's time_period and sent to the server, index-matched with
        // timePeriodLabels above.
        timePeriodValues.add("all");
        timePeriodValues.add("1y");
        timePeriodValues.add("6m");
        timePeriodValues.add("3m");
        timePeriodValues.add("1m");

        atTimeOptions.add(getString(R.string.common_none));
        atTimeOptions.add("00:00");
        atTimeOptions.add("00:30");
        atTimeOptions.add("01:00");
        atTimeOptions.add("01:30");
        atTimeOptions.add("02:00");
        atTimeOptions.add("02:30");
        atTimeOptions.add("03:00");
        atTimeOptions.add("03:30");
        atTimeOptions.add("04:00");
        atTimeOptions.add("04:30");
        atTimeOptions.add("05:00");
        atTimeOptions.add("05:30");
        atTimeOptions.add("06:00");
        atTimeOptions.add("06:30");
        atTimeOptions.add("07:00");
        atTimeOptions.add("07:30");
        atTimeOptions.add("08:00");
        atTimeOptions.add("08:30");
        atTimeOptions.add("09:00");
        atTimeOptions.add("09:30");
        atTimeOptions.add("10:00");
        atTimeOptions.add("10:30");
        atTimeOptions.add("11:00");
        atTimeOptions.add("11:30");
        atTimeOptions.add("12:00");
        atTimeOptions.add("12:30");
        atTimeOptions.add("13:00");
        atTimeOptions.add("13:30");
        atTimeOptions.add("14:00");
        atTimeOptions.add("14:30");
        atTimeOptions.add("15:00");
        atTimeOptions.add("15:30");
        atTimeOptions.add("16:00");
        atTimeOptions.add("16:30");
        atTimeOptions.add("17:00");
        atTimeOptions.add("17:30");
        atTimeOptions.add("18:00");
        atTimeOptions.add("18:30");
        atTimeOptions.add("19:00");
        atTimeOptions.add("19:30");
        atTimeOptions.add("20:00");
        atTimeOptions.add("20:30");
        atTimeOptions.add("21:00");
        atTimeOptions.add("21:30");
        atTimeOptions.add("22:00");
        atTimeOptions.add("22:30");
        atTimeOptions.add("23:00");
        atTimeOptions.add("23:30");

        dailyLimitOptions.add(4);
        dailyLimitOptions.add(8);
        dailyLimitOptions.add(12);
        dailyLimitOptions.add(16);
        dailyLimitOptions.add(20);
        dailyLimitOptions.add(24);
    }

    /**
     * Rebuilds setting's filter from selectedFilter and selectedTags, then repaints every label.
     * Each edit handler calls it after changing state, so this is where a filter choice becomes
     * its stored shape: include fills allow_tags, exclude fills deny_tags, no tag sets no_tags to
     * 1, and all content sets only the period and the limit.
     */
    public final void refreshViews() {
        // First run only: infers the choice from the stored filter by checking allow_tags, then
        // deny_tags, then no_tags. For example, empty allow_tags with deny_tags ["a"] resolves to
        // the exclude label, and a filter with none of them set resolves to all content.
        if (selectedFilter == null) {
            if (setting.getFilter() == null) {
                selectedFilter = allContentLabel;
            } else if (setting.getFilter().getAllow_tags() != null && setting.getFilter().getAllow_tags().length > 0) {
                selectedFilter = includeTagLabel;
            } else if (setting.getFilter().getDeny_tags() != null && setting.getFilter().getDeny_tags().length > 0) {
                selectedFilter = excludeTagLabel;
            } else if (setting.getFilter().getNo_tags() == 1) {
                selectedFilter = noTagLabel;
            } else {
                selectedFilter = allContentLabel;
            }
        }

        filter.setText(selectedFilter);

        // These defaults apply only when setting has no filter yet. Otherwise the current period
        // and limit carry over into the new filter built below, even when the stored period is
        // null.
        String time_period = "all";

        int daily_limit = 8;

        if (setting.getFilter() != null) {
            time_period = setting.getFilter().getTime_period();
            daily_limit = setting.getFilter().getDaily_limit();
        }

        // Each branch replaces the filter with a fresh object, so switching from include to
        // exclude drops allow_tags and moves selectedTags into deny_tags.
        if (selectedFilter.equals(includeTagLabel)) {
            NotifySetting.Filter filter = new NotifySetting.Filter();
            filter.setAllow_tags(DateUtils.toArray(selectedTags));
            filter.setTime_period(time_period);
            filter.setDaily_limit(daily_limit);
            setting.setFilter(filter);

            tagPicker.setVisibility(View.VISIBLE);
            refreshTagText();
        } else if (selectedFilter.equals(excludeTagLabel)) {
            NotifySetting.Filter filter = new NotifySetting.Filter();
            filter.setDeny_tags(DateUtils.toArray(selectedTags));
            filter.setTime_period(time_period);
            filter.setDaily_limit(daily_limit);
            setting.setFilter(filter);

            tagPicker.setVisibility(View.VISIBLE);
            refreshTagText();
        } else if (selectedFilter.equals(noTagLabel)) {
            tagPicker.setVisibility(View.GONE);

            NotifySetting.Filter filter = new NotifySetting.Filter();
            filter.setTime_period(time_period);
            filter.setNo_tags(1);
            filter.setDaily_limit(daily_limit);
            setting.setFilter(filter);
            refreshTagText();
        } else if (selectedFilter.equals(allContentLabel)) {
            tagPicker.setVisibility(View.GONE);

            // No tag arrays and no no_tags are set here, so an earlier tag choice leaves the
            // filter while selectedTags still keeps it.
            NotifySetting.Filter filter = new NotifySetting.Filter();
            filter.setTime_period(time_period);
            setting.setFilter(filter);
            filter.setDaily_limit(daily_limit);
            refreshTagText();
        }

        refreshTagText();

        // Every branch above installs a filter, so this check fails only if selectedFilter matches
        // none of the four labels.
        if (setting.getFilter() != null) {
            if (!TextUtils.isEmpty(setting.getFilter().getTime_period())) {
                // Maps the code back to its label; for example, "6m" gives index 2. An unknown
                // code leaves the previous label on screen, and an empty code shows the first
                // label.
                int index = timePeriodValues.indexOf(setting.getFilter().getTime_period());
                if (index >= 0) {
                    period.setText(timePeriodLabels.get(index));
                }
            } else {
                period.setText(timePeriodLabels.get(0));
            }

            // ss_per_day is a format string that takes the limit as an integer; a limit of 12
            // fills in 12.
            dailyLimitText.setText(String.format(getString(R.string.ss_per_day), setting.getFilter().getDaily_limit()));
        }

        // The local notification time lives under its own Hawk key, not in setting. saveSetting
        // passes the same key's value to the alarm scheduler.
        if (!TextUtils.isEmpty((CharSequence) Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT"))) {
            timeAt.setText((CharSequence) Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT"));
        } else {
            timeAt.setText(R.string.common_none);
        }

        // Only a signed-in user without a wechat binding sees the bind prompt. With no current
        // user, the stored push time or the none label is shown.
        if (User.getCurrent() != null && !User.getCurrent().isBindWechat()) {
            wechatTmeAt.setText("请先绑定公众号");
        } else {
            if (!TextUtils.isEmpty(setting.getAt())) {
                wechatTmeAt.setText(setting.getAt());
            } else {
                wechatTmeAt.setText(R.string.common_none);
            }
        }
    }

    /**
     * Joins selectedTags with the full-width comma and drops the trailing one, so [a, b] becomes
     * "a，b". An empty list shows an empty string.
     */
    public final void refreshTagText() {
        String s = "";
        for (String _tag : selectedTags) {
            s += _tag + "，";
        }

        if (s.endsWith("，")) {
            s = s.substring(0, s.length() - 1);
        }

        tag.setText(s);
    }

    /**
     * Must run after binding and before refreshViews. It toggles bottomBar, guarantees a non-null
     * setting and fills selectedTags.
     */
    public final void loadSetting() {
        // Non-pro users, and the case with no current user, get the bottom bar.
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        // A missing stored setting becomes a new disabled one without an id, so the first save
        // goes through the create request.
        setting = Hawk.get("KEY_NOTIFY_SETTING_INAPP");
        if (setting == null) {
            setting = new NotifySetting();
            setting.setEnable(false);
        }

        // Tags are seeded from allow_tags when present, otherwise from deny_tags.
        selectedTags = new ArrayList<>();
        if (setting != null && setting.getFilter() != null) {
            if (setting.getFilter().getAllow_tags() != null) {
                selectedTags.addAll(Arrays.asList(setting.getFilter().getAllow_tags()));
            } else if (setting.getFilter().getDeny_tags() != null) {
                selectedTags.addAll(Arrays.asList(setting.getFilter().getDeny_tags()));
            }
        }

        refreshTagText();
    }

    @OnClick({R.id.back})
    public void back() {
        DeviceUtil2.clickFeedback();
        finish();
    }

    @OnClick({R.id.go_pro})
    public void goPRo() {
        DeviceUtil2.clickFeedback();
        // Only non-pro users are routed to the membership screen, with the source passed in the
        // "from" extra.
        if (!User.getCurrent().isPro())
            ARouter.getInstance().build("/home/membership").withString("from", "每日回顾").navigation();
    }

    /**
     * The empty handler still registers a click listener, so taps on the bar are consumed and go
     * no further.
     */
    @OnClick({R.id.bottom_bar})
    public void onMaskClick() {

    }

    @OnClick(R.id.widget_entrance)
    public void widgetEntrance() {
        startActivity(new Intent(this, AddWidgetActivity.class));
    }

    @OnClick(R.id.custom_widget_entrance)
    public void customWidgetEntrance() {
        CustomDailyWidgetDialog dialog = new CustomDailyWidgetDialog(this, R.style.CustomFullScreenDialogTheme);
        dialog.show();
    }

    @OnClick(R.id.link)
    public void onLinkClick() {
        DeviceUtil2.clickFeedback();
        // A missing user or a non-English account opens the first help page; English accounts open
        // the second.
        if (User.getCurrent() == null || !User.getCurrent().isEn()) {
            WebActivity.start(this, "https://help.notes-cn.example/advance/lucky.html", false);
        } else {
            WebActivity.start(this, "https://help.notes.example/advanced/daily-review", false);
        }
    }

    /**
     * Saving on pause covers leaving by back, by home or to another screen, while nothing is
     * written during editing.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveSetting();
    }

    /**
     * Does nothing unless an edit set settingChanged. Otherwise it stores setting in Hawk, sends
     * it through SettingApi as a create when there is no id or an update when there is one, and
     * reschedules the local alarm. Request failures reach empty onError handlers and show nothing.
     */
    public final void saveSetting() {
        if (settingChanged) {
            // Cleared up front, so a later pause with no new edits sends nothing, whatever the
            // request's outcome.
            settingChanged = false;
            Hawk.put("KEY_NOTIFY_SETTING_INAPP", setting);

            String[] allow_tags = null;
            String[] deny_tags = null;
            String time_period = null;
            int no_tags = 0;
            int daily_limit = 8;

            // Flattens the filter into request arguments. With no filter, the request carries null
            // tags, a null period, no_tags 0 and limit 8.
            if (setting.getFilter() != null) {
                allow_tags = setting.getFilter().getAllow_tags();
                deny_tags = setting.getFilter().getDeny_tags();
                time_period = setting.getFilter().getTime_period();
                no_tags = setting.getFilter().getNo_tags();
                daily_limit = setting.getFilter().getDaily_limit();
            }

            // A setting without an id has not been stored on the server yet
            if (TextUtils.isEmpty(setting.getId())) {
                // Both requests send the same flattened fields with type "inapp"; only update also
                // takes the id.
                ApiClient.getInstance().create(SettingApi.class).createNotifySetting(setting.getAt(), no_tags, allow_tags, deny_tags, "inapp", time_period, daily_limit)
                        .enqueue(new ApiCallback<NotifySetting>() {
                            @Override
                            public void onSuccess(NotifySetting created) {
                                // The next save updates this setting: it keeps the id the server gave it.
                                setting.id = created.getId();
                                // Stored again so the new id survives in Hawk; the earlier put
                                // held the setting without it.
                                Hawk.put("KEY_NOTIFY_SETTING_INAPP", setting);
                                ToastUtils.show(getString(R.string.label_save_success));
                                MemoRefresher.reset(0);
                                MemoRefresher.refresh(true, 0, null, true);
                            }

                            @Override
                            public void onError(ApiErrorMessage message) {
                            }
                        });
            } else {
                // The update is keyed on the stored id. Success only toasts and refreshes, because
                // the id is already known.
                ApiClient.getInstance().create(SettingApi.class).updateNotifySetting(setting.getId(), setting.getAt(), no_tags, allow_tags, deny_tags, "inapp", time_period, daily_limit)
                        .enqueue(new ApiCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                ToastUtils.show(getString(R.string.label_save_success));
                                MemoRefresher.reset(0);
                                MemoRefresher.refresh(true, 0, null, true);
                            }

                            @Override
                            public void onError(ApiErrorMessage message) {
                            }
                        });
            }

            // Called in the same pass as the request and outside its callbacks, so the alarm is
            // rescheduled whatever the request's outcome. The value passed is the local
            // notification time, which may be null or the none label.
            NotifySettingStore.scheduleAlarm(this, (String) Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT"));
        }
    }

    @OnClick(R.id.filter_picker)
    public void showFilterPicker(View anchor) {
        DeviceUtil2.clickFeedback();
        // A selectedFilter not found in filterNames falls back to highlighting the first entry.
        int selectedPosition = filterNames.indexOf(selectedFilter);
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }

        CommonPreferencePopup popup = new CommonPreferencePopup(this, selectedPosition, filterNames, -1);
        popup.setOnItemSelectListener(position -> {
            selectFilter(position);
        });
        popup.toggle(anchor);
    }

    private void selectFilter(int position) {
        settingChanged = true;
        // Changing selectedFilter is enough, because refreshViews then rebuilds setting's filter
        // to match.
        selectedFilter = filterNames.get(position);
        refreshViews();
    }

    @OnClick(R.id.times_picker)
    public void showTagPicker() {
        DeviceUtil2.clickFeedback();
        // 8003 is the request code that onActivityResult matches. The current selectedTags go to
        // the tag screen under the "selectedTags" key.
        ARouter.getInstance().build("/home/select_tag")
                .withStringArrayList("selectedTags", selectedTags).navigation(this, 8003);
    }

    @OnClick(R.id.daily_limit_picker)
    public void showDailyLimitPicker(View anchor) {
        DeviceUtil2.clickFeedback();
        int selectedPosition = 0;
        if (setting.getFilter() != null) {
            // indexOf compares boxed Integers by value, so a limit of 12 gives index 2. An
            // unlisted value gives -1, which the max below turns into 0.
            selectedPosition = dailyLimitOptions.indexOf(setting.getFilter().getDaily_limit());
        }

        selectedPosition = Math.max(selectedPosition, 0);

        // The popup takes strings, so the limits are converted; positions still line up with
        // dailyLimitOptions.
        List<String> options = dailyLimitOptions.stream()
                .map(String::valueOf).collect(Collectors.toList());

        CommonPreferencePopup popup = new CommonPreferencePopup(this, selectedPosition, options, -1);
        popup.setOnItemSelectListener(position -> {
            selectDailyLimit(position);
        });
        popup.toggle(anchor);
    }

    private void selectDailyLimit(int position) {
        settingChanged = true;

        // A filter is created on demand so the limit has somewhere to live. refreshViews then
        // rebuilds it but carries the limit over.
        if (setting.getFilter() == null) {
            setting.setFilter(new NotifySetting.Filter());
        }

        setting.getFilter().setDaily_limit(dailyLimitOptions.get(position));
        refreshViews();

    }

    @OnClick(R.id.time_picker)
    public void showTimesPicker(View anchor) {
        DeviceUtil2.clickFeedback();
        int selectedPosition = 0;
        if (setting.getFilter() != null) {
            // Matched by code, so "3m" opens at index 3; an unknown or null code opens at index 0.
            selectedPosition = timePeriodValues.indexOf(setting.getFilter().getTime_period());
        }

        selectedPosition = Math.max(selectedPosition, 0);

        CommonPreferencePopup popup = new CommonPreferencePopup(this, selectedPosition, timePeriodLabels, -1);
        popup.setOnItemSelectListener(position -> {
            selectTimePeriod(position);
        });
        popup.toggle(anchor);
    }

    /**
     * Stores the code, not the label. refreshViews copies it into the rebuilt filter and shows the
     * label at the same index.
     */
    private void selectTimePeriod(int position) {
        settingChanged = true;

        if (setting.getFilter() == null) {
            setting.setFilter(new NotifySetting.Filter());
        }

        setting.getFilter().setTime_period(timePeriodValues.get(position));
        refreshViews();
    }

    @OnClick(R.id.at_picker)
    public void showAtTimesPicker() {
        // Builds and shows the local notification time picker. It runs only from the permission
        // callback below.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OptionPicker picker = new OptionPicker(InAppReviewSettingActivity.this);
                picker.setBackgroundColor(
                        true, getResources().getColor(R.color.fg_color));
                picker.setData(atTimeOptions);
                // Index 0 is the none label, so an unset time (-1) and a stored none label both
                // open on the first entry.
                int selectedPosition = atTimeOptions.indexOf(Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT"));

                if (selectedPosition > 0) {
                    picker.setDefaultPosition(selectedPosition);

                } else {
                    picker.setDefaultPosition(0);
                }

                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        settingChanged = true;
                        // Stores the picked string itself, including the none label for index 0,
                        // under the local key that refreshViews and saveSetting read.
                        Hawk.put("KEY_INAPP_REVIEW_NOTIFICATION_AT", atTimeOptions.get(position));
                        refreshViews();
                    }
                });
                picker.getTitleView().setText(R.string.send_time);
                picker.getCancelView().setText(getString(R.string.cancel));
                picker.getCancelView().setTextColor(getResources().getColor(R.color.btn_color));
                picker.getOkView().setText(getString(R.string.ok));
                picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.fg_color_selected));
                picker.getWheelView().setIndicatorColor(getResources().getColor(R.color.mask_color));
                picker.getWheelView().setCurtainColor(getResources().getColor(R.color.mask_color));
                picker.show();
            }
        };

        // The picker opens only when at least one of the permissions was granted
        PermissionX.init(this).permissions(new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.SCHEDULE_EXACT_ALARM"})
                .request((allGranted, grantedList, deniedList) -> {
                    if (grantedList == null || grantedList.size() <= 0) {
                        ToastUtils.showResource(R.string.please_grant_notification_permission);
                    } else {
                        runnable.run();
                    }

                });

        DeviceUtil2.clickFeedback();
    }

    @OnClick(R.id.wechat_at_picker)
    public void showWechatAtTimesPicker() {
        DeviceUtil2.clickFeedback();
        // A signed-in user without a binding gets the QR dialog instead of the picker, and the
        // flag makes onResume refresh the binding state on return.
        if (User.getCurrent() != null && !User.getCurrent().isBindWechat()) {
            new WechatQRDialog(this).show();
            awaitingWechatBind = true;
            return;
        }

        OptionPicker picker = new OptionPicker(this);
        picker.setBackgroundColor(true, getResources().getColor(R.color.fg_color));
        picker.setData(atTimeOptions);
        // A null or unlisted push time gives -1, so the picker opens on the none entry, the same
        // as for index 0.
        int selectedPosition = atTimeOptions.indexOf(setting.getAt());
        if (selectedPosition > 0) {
            picker.setDefaultPosition(selectedPosition);
        } else {
            picker.setDefaultPosition(0);
        }

        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                settingChanged = true;
                // The first option means no push time
                if (position == 0) {
                    setting.setAt(null);
                } else {
                    setting.setAt(atTimeOptions.get(position));
                }
                refreshViews();
            }
        });
        picker.getTitleView().setText(R.string.toolbar_wechat_setting_title);
        picker.getCancelView().setText(getString(R.string.cancel));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.btn_color));
        picker.getOkView().setText(getString(R.string.ok));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.fg_color_selected));
        picker.getWheelView().setIndicatorColor(getResources().getColor(R.color.mask_color));
        picker.getWheelView().setCurtainColor(getResources().getColor(R.color.mask_color));
        picker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the tag screen's result (code 8003) is handled. A cancelled result leaves the tags
        // and the setting unchanged.
        if (requestCode == 8003) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces selectedTags, and the filter is updated directly here
                // rather than through refreshViews.
                selectedTags = data.getStringArrayListExtra("selectedTags");
                refreshTagText();

                // getFilter is non-null here, because these labels become active only after
                // refreshViews has installed a filter for them. Under the no-tag or all-content
                // filters, the new tags stay only in selectedTags until the user switches to a tag
                // filter.
                if (selectedFilter.equals(includeTagLabel)) {
                    setting.getFilter().setAllow_tags(DateUtils.toArray(selectedTags));
                } else if (selectedFilter.equals(excludeTagLabel)) {
                    setting.getFilter().setDeny_tags(DateUtils.toArray(selectedTags));
                }

                settingChanged = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs wechat info on return from the QR dialog flow. The wechat label is repainted
        // only on the next refreshViews call.
        if (awaitingWechatBind) {
            User.syncWechatInfo();
        }
    }

}
