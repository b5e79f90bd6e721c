/*
 * Lets the user edit a memo search filter and returns it to the caller as result extras. onCreate
 * binds the views, builds the picker option lists, seeds state from the launching intent's extras
 * and then renders it. Each picker or dialog callback writes the shared fields (tag arrays, date
 * bounds, media flags) and re-renders through updateFilterViews or updateTagText. Tag choices come
 * back from a separate tag-selection screen through onActivityResult under request code 8003. save
 * packs the current fields into an Intent with RESULT_OK and finishes.
 */
package com.elvaria.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.CheckboxSheetDialog;
import com.elvaria.app.ui.view.DatePickerDialog;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.DeviceUtil2;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SearchFilterActivity extends BaseActivity {
    @BindView(R.id.filter)
    public TextView filter;
    @BindView(R.id.tag)
    public TextView tag;
    @BindView(R.id.tag_picker)
    public View tagPicker;
    @BindView(R.id.other_rule_trigger)
    public View otherRuleTrigger;
    @BindView(R.id.start_date_container)
    public View startDateContainer;
    @BindView(R.id.end_date_container)
    public View endDateContainer;
    @BindView(R.id.date_value)
    public TextView dateValue;
    @BindView(R.id.date_start_value)
    public TextView dateStartValue;
    @BindView(R.id.date_end_value)
    public TextView dateEndValue;
    @BindView(R.id.other_rule_value)
    public TextView otherRuleValue;


    /**
     * Tag-mode labels; their index order (0 all memos, 1 only with the tags, 2 without the tags)
     * is what the callback in showTagFilterPicker switches on.
     */
    public List<String> tagFilterOptions = new ArrayList<>();
    /**
     * Date labels at indices 0 all, 1 current week, 2 current month, 3 custom;
     * showDateFilterPicker maps picked positions to date bounds by this order.
     */
    public List<String> dateFilterOptions = new ArrayList<>();
    public List<String> otherOptions = new ArrayList<>();

    /**
     * Display text of the chosen tag mode. updateFilterViews and onActivityResult compare it by
     * exact string equality with the resource labels, so it must hold one of those strings.
     */
    public String filterChoice;
    /**
     * Display text of the chosen date option; only a case-insensitive match with the custom label
     * shows the start and end date rows.
     */
    public String dateFilterChoice;

    /**
     * Tag arrays sent back by save. After a pick in the tag-mode wheel, at most one of allowTags
     * and denyTags is non-null.
     */
    public String[] allowTags;
    public String[] denyTags;
    /**
     * Preset date choices store yyyy-MM-dd strings computed in GMT+8; both bounds are null when no
     * date filter is set.
     */
    public String startDate;
    public String endDate;
    public boolean withLink;
    public boolean withImage;
    public boolean withAudio;


    /**
     * Tags chosen on the tag-selection screen. They back both the tag text and whichever of
     * allowTags or denyTags the current mode uses. readIntentExtras sets this to a non-null list
     * before anything reads it.
     */
    public ArrayList<String> selectedTags;

    /**
     * Fills both label lists. The week label shows the Monday-to-Sunday span around now and the
     * month label shows the current month, all in the fixed GMT+8 zone.
     */
    public final void initFilterOptions() {
        tagFilterOptions.add(getString(R.string.filter_all_memo));
        tagFilterOptions.add(getString(R.string.only_display_include_tag));
        tagFilterOptions.add(getString(R.string.no_display_include_tag));

        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        int weekDay = instance.get(Calendar.DAY_OF_WEEK);
//保证周一的i是0
        weekDay -= 2;
        // DAY_OF_WEEK counts Sunday as 1, so only Sunday lands on -1 here; moving it to 6 puts it
        // at the end of a Monday-first week.
        if (weekDay == -1) {
            weekDay = 6;
        }

        long instanceLong = instance.getTime().getTime();
        // Both ends are shifted by whole days and keep the current time of day. On a Wednesday
        // weekDay is 2, so the range runs from 2 days back to 4 days ahead. The largest product, 6
        // days of milliseconds (518,400,000), stays within int range.
        long startDateLong = instanceLong - weekDay * 3600 * 24 * 1000;
        long endDateLong = instanceLong + (6 - weekDay) * 3600 * 24 * 1000;
        SimpleDateFormat simpleDateFormatMonth;
        SimpleDateFormat simpleDateFormat;

        // English users get numeric month-day and month patterns. Everyone else, including the
        // case with no current user, gets the localized patterns.
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            simpleDateFormat = new SimpleDateFormat("MM-dd");
            simpleDateFormatMonth = new SimpleDateFormat("MM");

        } else {
            simpleDateFormat = new SimpleDateFormat("M 月 d 日");
            simpleDateFormatMonth = new SimpleDateFormat("MMM");

        }
        // Formatters use the device zone by default, so they are pinned to GMT+8 to match the
        // Calendar above.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        simpleDateFormatMonth.setTimeZone(TimeZone.getTimeZone("GMT+8"));


        dateFilterOptions.add(getString(R.string.all_memo));
        dateFilterOptions.add(getString(R.string.date_filter_option_current_week_with_date)
                + "（"
                + simpleDateFormat.format(startDateLong) + " - " + simpleDateFormat.format(endDateLong)
                + "）");
        dateFilterOptions.add(getString(R.string.current_month) + "（" + simpleDateFormatMonth.format(instance.getTime()) + "）");
        dateFilterOptions.add(getString(R.string.custom));
    }

    /**
     * Renders every field into the views. It reads filterChoice, dateFilterChoice and
     * selectedTags, so readIntentExtras must set them before the first call.
     */
    public final void updateFilterViews() {
        filter.setText(filterChoice);
        // The tag row is shown only for the two tag-based modes; the all-memos mode hides it.
        if (filterChoice.equals(getString(R.string.only_display_include_tag))) {
            new NotifySetting.Filter().setAllow_tags(DateUtils.toStringArray(selectedTags));
            tagPicker.setVisibility(View.VISIBLE);
            updateTagText();
        } else if (filterChoice.equals(getString(R.string.no_display_include_tag))) {
            new NotifySetting.Filter().setDeny_tags(DateUtils.toStringArray(selectedTags));
            tagPicker.setVisibility(View.VISIBLE);
            updateTagText();
        } else if (filterChoice.equals(getString(R.string.filter_all_memo))) {
            tagPicker.setVisibility(View.GONE);
            updateTagText();

        }

        updateTagText();

        // Only the custom date option exposes the start and end rows, whose clicks open the date
        // pickers.
        if (dateFilterChoice.equalsIgnoreCase(getString(R.string.custom))) {
            startDateContainer.setVisibility(View.VISIBLE);
            endDateContainer.setVisibility(View.VISIBLE);
        } else {
            startDateContainer.setVisibility(View.GONE);
            endDateContainer.setVisibility(View.GONE);
        }
        dateValue.setText(dateFilterChoice);


        // Media flags are joined with plain commas in the fixed order image, link, audio. For
        // example, image and audio on with link off shows the image and audio labels; with none on
        // the text is cleared.
        if (withImage && withLink && withAudio) {
            otherRuleValue.setText(getString(R.string.with_image) + "," + getString(R.string.with_link) + "," + getString(R.string.with_audio));
        } else if (withImage && withAudio) {
            otherRuleValue.setText(getString(R.string.with_image) + "," + getString(R.string.with_audio));

        } else if (withLink && withAudio) {
            otherRuleValue.setText(getString(R.string.with_link) + "," + getString(R.string.with_audio));
        } else if (withImage && withLink) {
            otherRuleValue.setText(getString(R.string.with_image) + "," + getString(R.string.with_link));
        } else if (withImage) {
            otherRuleValue.setText(R.string.with_image);

        } else if (withLink) {
            otherRuleValue.setText(R.string.with_link);
        } else if (withAudio) {
            otherRuleValue.setText(R.string.with_audio);

        } else {
            otherRuleValue.setText("");
        }


        // A null or empty date clears the row's text.
        dateStartValue.setText(TextUtils.isEmpty(startDate) ? "" : startDate);
        dateEndValue.setText(TextUtils.isEmpty(endDate) ? "" : endDate);
    }

    /**
     * Joins selectedTags with full-width commas and drops the trailing one. The list [a, b] builds
     * "a，b，" and shows "a，b"; an empty list shows an empty string.
     */
    public final void updateTagText() {
        String tags = "";
        for (String s : selectedTags) {
            tags = tags + s + "，";
        }
        if (tags.endsWith("，")) {
            tags = tags.substring(0, tags.length() - 1);
        }

        tag.setText(tags);
    }

    @OnClick
    public void showTagFilterPicker() {
        DeviceUtil2.logClick();

        OptionPicker dialog = new OptionPicker(this);
        dialog.setBackgroundColor(true, getResources().getColor(R.color.color_text_gray));
        dialog.setData(tagFilterOptions);
        dialog.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object data) {
                filterChoice = tagFilterOptions.get(position);
                // Position 1 keeps only the selected tags and position 2 excludes them. Each
                // branch nulls the other array, so this path never leaves both set.
                if (position == 1) {
                    //仅显示包含标签
                    allowTags = DateUtils.toStringArray(selectedTags);

                    denyTags = null;

                } else if (position == 2) {
                    //不显示包含标签
                    denyTags = DateUtils.toStringArray(selectedTags);

                    allowTags = null;
                } else if (position == 0) {
                    //显示所有memo
                    allowTags = null;
                    denyTags = null;
                }
                updateFilterViews();
            }
        });
        dialog.getTitleView().setText(R.string.filter);
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getCancelView().setTextColor(getResources().getColor(R.color.gray_A0));
        dialog.getOkView().setText(getString(R.string.confirm));
        dialog.getWheelView().setSelectedTextColor(getResources().getColor(R.color.color_text_black));

        dialog.getWheelView().setIndicatorColor(getResources().getColor(R.color.color_bg_white));
        dialog.getWheelView().setCurtainColor(getResources().getColor(R.color.color_bg_white));


        dialog.show();

    }

    @OnClick
    public void showDateFilterPicker() {
        DeviceUtil2.logClick();
        OptionPicker dialog = new OptionPicker(this);
        dialog.setBackgroundColor(true, getResources().getColor(R.color.color_text_gray));
        dialog.setData(dateFilterOptions);
        dialog.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object data) {
                dateFilterChoice = dateFilterOptions.get(position);
                updateFilterViews();
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                // Position 3 (custom) has no branch, so the existing bounds stay until the start
                // or end date picker changes them.
                if (position == 0) {
                    //全部
                    startDate = null;
                    endDate = null;
                } else if (position == 1) {
                    //本周
                    instance.set(Calendar.HOUR, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    int weekDay = instance.get(Calendar.DAY_OF_WEEK);
                    //保证周一的i是0
                    weekDay -= 2;
                    if (weekDay == -1) {
                        weekDay = 6;
                    }
                    long instanceLong = instance.getTime().getTime();
                    long startLong = instanceLong - weekDay * 3600 * 24 * 1000;
                    long endLong = instanceLong + (6 - weekDay) * 3600 * 24 * 1000;
                    startDate = simpleDateFormat.format(startLong);
                    endDate = simpleDateFormat.format(endLong);


                } else if (position == 2) {
                    //本月

                    instance.set(Calendar.HOUR, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);

                    // Subtracting (day of month - 1) whole days lands on the 1st: on the 15th the
                    // start moves back 14 days. The L suffix makes the product long, because 30
                    // days of milliseconds (2,592,000,000) exceed int range. The month option sets
                    // no end date.
                    int weekDay = instance.get(Calendar.DAY_OF_MONTH);
                    weekDay -= 1;
                    long instanceLong = instance.getTime().getTime();
                    long startLong = instanceLong - weekDay * 3600L * 24 * 1000;
                    startDate = simpleDateFormat.format(startLong);
                    endDate = null;
                }
            }
        });
        dialog.getTitleView().setText(R.string.filter);
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getCancelView().setTextColor(getResources().getColor(R.color.gray_A0));
        dialog.getOkView().setText(getString(R.string.confirm));
        dialog.getWheelView().setSelectedTextColor(getResources().getColor(R.color.color_text_black));

        dialog.getWheelView().setIndicatorColor(getResources().getColor(R.color.color_bg_white));
        dialog.getWheelView().setCurtainColor(getResources().getColor(R.color.color_bg_white));


        dialog.show();

    }

    @OnClick
    public void onOtherRuleClick() {
        DeviceUtil2.logClick();
        // The sheet starts from the current media flags. It writes each change straight back into
        // the fields and then re-renders.
        CheckboxSheetDialog dialog = new CheckboxSheetDialog(this, withImage, withLink, withAudio, new CheckboxSheetDialog.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean withImage, boolean withLink, boolean withAudio) {
                DeviceUtil2.logClick();
                SearchFilterActivity.this.withImage = withImage;
                SearchFilterActivity.this.withLink = withLink;
                SearchFilterActivity.this.withAudio = withAudio;
                updateFilterViews();

            }
        });
        dialog.show();
    }

    @OnClick
    public void showStartDatePicker() {
        // The picked string is stored as-is and set directly on its row, without a full re-render.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startDate = date;
                dateStartValue.setText(startDate);
            }
        });
        dialog.show();
    }

    @OnClick
    public void showEndDatePicker() {
        DeviceUtil2.logClick();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                endDate = date;
                dateEndValue.setText(endDate);

            }
        });
        dialog.show();
    }

    @OnClick
    public void showTagPicker() {
        DeviceUtil2.logClick();
        // Opens the tag-selection route with the current tags. Its result comes back to
        // onActivityResult under request code 8003.
        ARouter.getInstance().build("/home/select_tag").
                withStringArrayList("selectedTags", selectedTags).
                navigation(SearchFilterActivity.this, 8003);

    }

    @OnClick
    public void save() {
        DeviceUtil2.logClick();

        Intent intent = new Intent();
        intent.putExtra("allow_tags", allowTags);
        intent.putExtra("deny_tags", denyTags);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("with_link", withLink);
        intent.putExtra("with_image", withImage);
        intent.putExtra("with_audio", withAudio);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the tag screen is handled. The new list is copied into
        // whichever tag array the current mode uses; in the all-memos mode neither array changes.
        if (requestCode == 8003 && resultCode == RESULT_OK) {
            selectedTags = data.getStringArrayListExtra("selectedTags");
            updateTagText();
            if (filterChoice.equals(getString(R.string.only_display_include_tag))) {
                allowTags = DateUtils.toStringArray(selectedTags);
            } else if (filterChoice.equals(getString(R.string.no_display_include_tag))) {
                denyTags = DateUtils.toStringArray(selectedTags);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);

        ButterKnife.bind(this);
        initFilterOptions();
        readIntentExtras();
        updateFilterViews();

    }

    /**
     * Restores state from the launching intent. A non-empty allow list takes precedence over a
     * deny list for choosing the tag mode and seeding selectedTags. Any start date marks the date
     * option as custom.
     */
    public final void readIntentExtras() {
        // dateFilterChoice defaults to the all-memos label, which is the first date option;
        // filterChoice is always replaced below.
        filterChoice = getResources().getString(R.string.all_memo);
        dateFilterChoice = getResources().getString(R.string.all_memo);
             allowTags = getIntent().getStringArrayExtra("allow_tags");
    denyTags = getIntent().getStringArrayExtra("deny_tags");
    startDate = getIntent().getStringExtra("start_date");
    endDate = getIntent().getStringExtra("end_date");
    withLink = getIntent().getBooleanExtra("with_link", false);
    withImage = getIntent().getBooleanExtra("with_image", false);
    withAudio = getIntent().getBooleanExtra("with_audio", false);
    selectedTags = new ArrayList<>();

    if (allowTags != null && allowTags.length>0) {
        selectedTags.addAll(Arrays.asList(allowTags));
        filterChoice = getString(R.string.only_display_include_tag);
    } else if (denyTags !=null && denyTags.length>0) {
        selectedTags.addAll(Arrays.asList(denyTags));
        filterChoice = getString(R.string.no_display_include_tag);
    }else {
        filterChoice = getString(R.string.filter_all_memo);
    }
    updateTagText();

    // Only startDate is checked, so a filter with just an end date is shown under the default date
    // option.
    if (startDate!=null) {
    dateFilterChoice = getString(R.string.custom);
    }

    }

}
