/*
 * Lets the user edit one review rule's push time and its tag filter, using a 48-slot half-hour
 * time list and three filter modes. The rule comes from the intent, or is a new enabled rule when
 * none is given. Its filter is read once into filterMode and selectedTags. From then on refresh
 * writes those two back into rule.filter each time it runs, so the rule passed to save reflects
 * the screen. A tag picker result for request 8003 replaces the tag list.
 */
package com.elvaria.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.util.TagUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Adds or edits one WeChat review rule: the push time and a tag filter. Opened by "/home/add_rule"
 * (request 8004 to add, 8005 with the rule in "setting" to edit); save returns the rule in
 * "NotifySetting", delete removes it on the server and returns no rule.
 */
@Route(path = "/home/add_rule")
public class AddRuleActivity extends BaseActivity {
    public TextView time;
    public TextView filter;
    public TextView tag;
    public View tagPicker;
    public View delete;
    /**
     * Marks that the tag picker was opened from here; onActivityResult accepts a picker result
     * only while it is set.
     */
    public boolean selectingTags = false;
    public ArrayList<String> selectedTags = new ArrayList<>();
    public NotifySetting rule;
    public List<String> timeOptions = new ArrayList<>();
    /** 0 all memos, 1 include tags, 2 exclude tags. */
    public List<String> filterOptions = new ArrayList<>();
    public int filterMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rule);
        ButterKnife.bind(this);
        // Builds 48 entries in half-hour steps, from "00:00", "00:30", "01:00" through "23:30".
        for (int hour = 0; hour < 24; hour++) {
            timeOptions.add(String.format("%02d:00", hour));
            timeOptions.add(String.format("%02d:30", hour));
        }
        filterOptions.add(getString(R.string.review_filter_none));
        filterOptions.add(getString(R.string.review_filter_include));
        filterOptions.add(getString(R.string.review_filter_exclude));
        rule = (NotifySetting) getIntent().getSerializableExtra("setting");
        // Delete is shown only for a rule passed in through "setting"; a new rule has no server id
        // to delete.
        delete.setVisibility(rule == null ? View.GONE : View.VISIBLE);
        if (rule == null) {
            rule = new NotifySetting();
            rule.setEnable(true);
        }
        // Allow tags win over deny tags. A rule with both opens in mode 1, and refresh then
        // rebuilds its filter from the allow tags alone. A filter with empty or null arrays leaves
        // mode 0.
        if (rule.getFilter() != null && rule.getFilter().getAllow_tags() != null && rule.getFilter().getAllow_tags().length > 0) {
            filterMode = 1;
            selectedTags.addAll(Arrays.asList(rule.getFilter().getAllow_tags()));
        } else if (rule.getFilter() != null && rule.getFilter().getDeny_tags() != null && rule.getFilter().getDeny_tags().length > 0) {
            filterMode = 2;
            selectedTags.addAll(Arrays.asList(rule.getFilter().getDeny_tags()));
        }
        refresh();
    }

    /** Shows the rule and rebuilds its filter from the mode and the chosen tags. */
    public void refresh() {
        // A rule with no time set shows an empty time text.
        time.setText(rule.getAt() == null ? "" : rule.getAt());
        filter.setText(filterOptions.get(filterMode));
        tagPicker.setVisibility(filterMode == 0 ? View.GONE : View.VISIBLE);
        // Tags are shown joined by a full-width comma.
        tag.setText(String.join("，", selectedTags));
        NotifySetting.Filter ruleFilter = new NotifySetting.Filter();
        if (filterMode == 1) {
            ruleFilter.setAllow_tags(TagUtil.toArray(selectedTags));
        } else if (filterMode == 2) {
            ruleFilter.setDeny_tags(TagUtil.toArray(selectedTags));
        }
        // Mode 0 stores no filter at all. Modes 1 and 2 store a fresh filter holding only the
        // matching tag array, so switching modes drops the other array.
        rule.setFilter(filterMode == 0 ? null : ruleFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared for every 8003 result, including a cancel. A cancelled picker leaves
        // the tags and the rule unchanged.
        if (requestCode == 8003 && selectingTags) {
            selectingTags = false;
            if (resultCode == RESULT_OK) {
                selectedTags = data.getStringArrayListExtra("selectedTags");
                refresh();
            }
        }
    }

    public void save(NotifySetting rule) {
        setResult(RESULT_OK, new Intent().putExtra("NotifySetting", rule));
        finish();
    }

    /** Removes the rule being edited on the server, then returns without a rule (the list reloads). */
    public void deleteRule() {
        // The request uses the id of the rule that came in, which exists only for edited rules.
        ApiClient.getRetrofit().create(UserAPI.class).deleteNotifySetting(rule.getId()).enqueue(new ApiCallback<String>() {
            @Override
            public void handleSuccess(String response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void handleError(ApiErrorMessage error) {
            }
        });
    }

    public void back() {
        finish();
    }
}
