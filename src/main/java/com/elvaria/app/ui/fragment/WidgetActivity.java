/*
 * Edits one NotifySetting loaded from Hawk in onCreate; the chosen filter and tags live in
 * selected and selectedTags, and refresh rebuilds the setting's Filter from them after each
 * change. Pickers hand their choices to WidgetSelectListener and WidgetTimesSelectListener, the
 * tag screen answers through onActivityResult, and onPause saves and refetches only while changed
 * is true.
 */
package com.elvaria.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.BaseActivity;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.ui.activity.WidgetActivity_ViewBinding;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.memo.WidgetUpdater;
import app.ui.callback2.WidgetSelectListener;
import app.ui.callback2.WidgetTimesSelectListener;

/**
 * Settings of the random-memo widgets, opened by their settings button and empty state (through the main
 * screen) and by the review entrance: which memos they draw (all, or with or without some tags) and how many
 * times a day the memo changes; for Pro members. Leaving the screen keeps the setting as the widgets'
 * (WidgetUpdater.settings, Hawk "KEY_MEMO_WIDGET_SETTING") and fetches their memos under its tag filter.
 * Views and clicks are bound by WidgetActivity_ViewBinding.
 */
@Route(path = "/home/review_widget")
public class WidgetActivity extends BaseActivity {
    public TextView filter;
    public TextView tag;
    public View tagPicker;
    public Switch showImageSwitch;
    public ImageView preview;
    public TextView times;
    public View bottomBar;

    /** The filter options: all memos, include tags, exclude tags. */
    public List<String> items = new ArrayList<>();
    public String selected;
    /** The widget setting being edited; WidgetTimesSelectListener sets its times. */
    public NotifySetting timesSelector;
    /** Where WidgetTimesSelectListener shows the times picked: the times row. */
    public TextView time;
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Set here when the tag screen returns a selection; onPause acts only while it is true and
     * then clears it, so repeated pauses save once.
     */
    public boolean changed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_setting);
        // Binding fills the view fields, so it must run before anything below reads them; time
        // then aliases the times row for the times listener.
        new WidgetActivity_ViewBinding(this, getWindow().getDecorView());
        time = times;
        items.add(getString(R.string.review_filter_none));
        items.add(getString(R.string.review_filter_include));
        items.add(getString(R.string.review_filter_exclude));
        bottomBar.setVisibility(User.getCurrent() != null && User.getCurrent().isPro() ? View.GONE : View.VISIBLE);

        // Hawk returns the new default NotifySetting when nothing is stored under the key.
        timesSelector = Hawk.get("KEY_MEMO_WIDGET_SETTING", new NotifySetting());
        // The widget changes its memo every 24 h / times, so times is at least 1.
        if (timesSelector.getTimes() < 1) {
            timesSelector.setTimes(1);
        }
        // Include wins over exclude: if both tag arrays are non-empty, only the allow tags load
        // and the filter shows as include; empty arrays count as no filter.
        selected = items.get(0);
        NotifySetting.Filter f = timesSelector.getFilter();
        if (f != null && f.getAllow_tags() != null && f.getAllow_tags().length > 0) {
            selected = items.get(1);
            selectedTags.addAll(Arrays.asList(f.getAllow_tags()));
        } else if (f != null && f.getDeny_tags() != null && f.getDeny_tags().length > 0) {
            selected = items.get(2);
            selectedTags.addAll(Arrays.asList(f.getDeny_tags()));
        }
        // The label array is indexed from 1 by times: times 1 shows its first entry, times 3 its
        // third.
        time.setText(getResources().getStringArray(R.array.widget_times)[timesSelector.getTimes() - 1]);
        refresh();
    }

    /** Shows the filter picked and makes the setting's tag filter from it and the tags picked. */
    public void refresh() {
        filter.setText(selected);
        // The first option, all memos, leaves the filter null, which onPause turns into null allow
        // and deny tags.
        NotifySetting.Filter f = null;
        if (!selected.equals(items.get(0))) {
            f = new NotifySetting.Filter();
            if (selected.equals(items.get(1))) {
                // toArray takes a snapshot, so later changes to selectedTags reach the setting
                // only through another refresh.
                f.setAllow_tags(selectedTags.toArray(new String[0]));
            } else {
                f.setDeny_tags(selectedTags.toArray(new String[0]));
            }
        }
        timesSelector.setFilter(f);
        tagPicker.setVisibility(f == null ? View.GONE : View.VISIBLE);
        // An empty selection shows empty text.
        tag.setText(TextUtils.join("，", selectedTags));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8003 && resultCode == RESULT_OK) {
            // The returned list replaces the old selection rather than adding to it.
            selectedTags = data.getStringArrayListExtra("selectedTags");
            changed = true;
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (changed) {
            changed = false;
            // The same object is assigned to WidgetUpdater.settings and stored, so the in-memory
            // and saved settings match.
            Hawk.put("KEY_MEMO_WIDGET_SETTING", WidgetUpdater.settings = timesSelector);
            NotifySetting.Filter f = timesSelector.getFilter();
            // Only the tag filter is passed on; a null filter sends null for both arrays.
            WidgetUpdater.fetchMemos(f == null ? null : f.getAllow_tags(), f == null ? null : f.getDeny_tags());
        }
    }

    public void showFilterPicker() {
        OptionPicker picker = new OptionPicker(this);
        picker.setData(items);
        picker.setDefaultPosition(items.indexOf(selected));
        picker.setOnOptionPickedListener(new WidgetSelectListener(this)::onItemClick);
        picker.getTitleView().setText(R.string.filter_title);
        picker.show();
    }

    public void showTimesPicker() {
        OptionPicker picker = new OptionPicker(this);
        picker.setData(Arrays.asList(getResources().getStringArray(R.array.widget_times)));
        // times is at least 1 after onCreate, so times - 1 is a valid start position.
        picker.setDefaultPosition(timesSelector.getTimes() - 1);
        WidgetTimesSelectListener listener = new WidgetTimesSelectListener(this);
        // The picker's callback is adapted to the listener's method, with null parent and view and
        // the position passed as both position and id.
        picker.setOnOptionPickedListener((position, item) -> listener.onItemSelected(null, null, position, position));
        picker.getTitleView().setText(R.string.frequency_title);
        picker.show();
    }

    public void showTagPicker() {
        // The tag screen starts with the current tags, and its result returns to onActivityResult
        // under request code 8003.
        ARouter.getInstance().build("/home/select_tag").withStringArrayList("selectedTags", selectedTags).navigation(this, 8003);
    }

    /**
     * Membership opens only for users who are not Pro, including signed-out users.
     */
    public void goPRo() {
        if (User.getCurrent() == null || !User.getCurrent().isPro()) {
            ARouter.getInstance().build("/home/membership").navigation();
        }
    }

    public void onMaskClick() {
    }

    public void back() {
        finish();
    }

    /**
     * English users get the English guide; everyone else, including signed-out users, gets the
     * Chinese one.
     */
    public void onLinkClick() {
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            WebActivity.open(this, "https://docs.memoapp.example/advanced/daily-review", false);
        } else {
            WebActivity.open(this, "https://docs-cn.memoapp.example/advance/lucky.html", false);
        }
    }

    /**
     * Uses the same language split as onLinkClick, with each link pointing at its guide's
     * stability section.
     */
    public void onHelpLinkClick() {
        if (User.getCurrent() != null && User.getCurrent().isEn()) {
            WebActivity.open(this, "https://docs.memoapp.example/advanced/daily-review#how-to-enhance-dailyreview-stability", false);
        } else {
            WebActivity.open(this, "https://docs-cn.memoapp.example/advance/lucky.html#%E5%85%B6%E4%BB%96-%E5%A6%82%E4%BD%95%E6%8F%90%E9%AB%98%E5%AE%89%E5%8D%93%E6%89%8B%E6%9C%BA%E5%9B%9E%E9%A1%BE%E7%A8%B3%E5%AE%9A%E6%80%A7", false);
        }
    }
}
