/*
 * Offers a bottom sheet for choosing a tag filter: no limit, only untagged items, only some tags,
 * or all but some tags. The option taps keep several pieces of state in step: unlimited,
 * noTagFilter, the include or exclude name array and filterMode. They also restyle the option
 * views so one shows as selected. The include and exclude options open TagSelectDialog, whose
 * result comes back through applyTagSelection. confirm closes the sheet and reports the chosen
 * filter through FilterListener.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.TagSelectDialog;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class TagSheetDialog extends BottomSheetDialog {

    @BindView(R.id.tag_unlimited_text_view)
    public TextView tagUnlimitedTextView;
    @BindView(R.id.no_tag_text_view)
    public TextView noTagTextView;
    @BindView(R.id.include_tag_text_view)
    public TextView includeTagTextView;
    @BindView(R.id.exclude_tag_text_view)
    public TextView excludeTagTextView;
    @BindView(R.id.filter_container)
    public View     filterContainer;
    @BindView(R.id.filter_text)
    public TextView filterText;
    public Activity activity;

    public FilterListener listener;
    public boolean       unlimited     = true;
    public boolean       noTagFilter   = false;
    public String[]      includeTagNames;
    public String[]      excludeTagNames;
    /**
     * Decides which array applyTagSelection fills, FILTER_TAG_INCLUDE or FILTER_TAG_EXCLUDE.
     */
    public int           filterMode    = 0;
    private static final int FILTER_TAG_INCLUDE = 0;
    private static final int FILTER_TAG_EXCLUDE = 1;

    @SuppressLint("MissingInflatedId")
    public TagSheetDialog(Activity context, boolean noTagFilter, FilterListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558558);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        final View bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(2131100837);
        }
        this.activity = context;
        this.listener = listener;
        // unLimited resets every filter field and hides the filter row, so it needs the bound
        // views. The next lines then override the flags from the noTagFilter argument, so passing
        // true starts with the no-tag option selected.
        unLimited();

        this.noTagFilter = noTagFilter;
        this.unlimited = !noTagFilter;
        updateFilterStyles();
    }

    public final void updateFilterStyles() {
        if (noTagFilter) {
            setUnselectedStyle(tagUnlimitedTextView);
            setSelectedStyle(noTagTextView);
        } else {
            setSelectedStyle(tagUnlimitedTextView);
            setUnselectedStyle(noTagTextView);
        }
        setUnselectedStyle(excludeTagTextView);
        setUnselectedStyle(includeTagTextView);
    }

    public final void setSelectedStyle(TextView textView) {
        textView.setBackgroundResource(2131230997);
        textView.setTextColor(activity.getColor(2131100818));
    }

    public final void setUnselectedStyle(TextView textView) {
        textView.setBackgroundResource(2131230983);
        textView.setTextColor(activity.getColor(2131099926));
    }

    @Override
    @OnClick(2131362172)
    public void cancel() {
        dismiss();
    }

    /**
     * Checks the options in a fixed order (unlimited, no tags, include, exclude) and reports only
     * the first that holds. If include or exclude was chosen but no names were selected, no
     * callback fires, though the sheet still closes. listener must be non-null.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        dismiss();
        if (unlimited) {
            listener.onUnlimited();
        } else if (noTagFilter) {
            listener.onNoTags();
        } else if (includeTagNames != null && includeTagNames.length > 0) {
            listener.onIncludeTags(includeTagNames);
        } else if (excludeTagNames != null && excludeTagNames.length > 0) {
            listener.onExcludeTags(excludeTagNames);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.exclude_tag_text_view)
    public void excludeTags() {
        setSelectedStyle(excludeTagTextView);
        setUnselectedStyle(tagUnlimitedTextView);
        setUnselectedStyle(noTagTextView);
        setUnselectedStyle(includeTagTextView);
        unlimited = false;
        noTagFilter = false;
        filterMode = FILTER_TAG_EXCLUDE;
        tagSelect();
    }

    @OnClick(R.id.include_tag_text_view)
    public void includeTags() {
        setSelectedStyle(includeTagTextView);
        setUnselectedStyle(tagUnlimitedTextView);
        setUnselectedStyle(excludeTagTextView);
        setUnselectedStyle(noTagTextView);
        unlimited = false;
        noTagFilter = false;
        filterMode = FILTER_TAG_INCLUDE;
        tagSelect();
    }

    /**
     * Clears both name arrays and hides the filter row, but leaves filterMode as it was.
     */
    @OnClick(R.id.no_tag_text_view)
    public void noTags() {
        includeTagNames = null;
        excludeTagNames = null;
        setSelectedStyle(noTagTextView);
        setUnselectedStyle(tagUnlimitedTextView);
        setUnselectedStyle(excludeTagTextView);
        setUnselectedStyle(includeTagTextView);
        filterContainer.setVisibility(View.GONE);
        unlimited = false;
        noTagFilter = true;
    }

    @OnClick(R.id.filter_container)
    public void tagSelect() {
        // Preselects the current names: include if set, otherwise exclude, which may be null.
        String[] selectTags = includeTagNames == null ? excludeTagNames : includeTagNames;
        new TagSelectDialog(activity, selectTags, this::applyTagSelection).show();
    }

    /**
     * Stores the chosen names in the array for the current mode and nulls the other, so at most
     * one is set afterwards. The row text is a label plus the names joined by a comma and space,
     * so [a, b] gives the label followed by a, b. The row is shown only for a non-empty choice; an
     * empty one leaves its visibility unchanged.
     */
    private void applyTagSelection(List tags) {
        if (filterMode == FILTER_TAG_INCLUDE) {
            excludeTagNames = null;
            includeTagNames = (String[]) tags.toArray(new String[tags.size()]);
        } else {
            excludeTagNames = (String[]) tags.toArray(new String[tags.size()]);
            includeTagNames = null;
        }
        filterText.setText(getContext().getString(2131952913) + " " + DeviceUtil2.join(", ", tags));
        if (!tags.isEmpty()) {
            filterContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tag_unlimited_text_view)
    public void unLimited() {
        includeTagNames = null;
        excludeTagNames = null;
        unlimited = true;
        noTagFilter = false;
        updateFilterStyles();
        filterContainer.setVisibility(View.GONE);
    }

    public interface FilterListener {
        void onUnlimited();

        void onNoTags();

        void onIncludeTags(String[] tags);

        void onExcludeTags(String[] tags);
    }
}
