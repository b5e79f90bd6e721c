/*
 * A small popup listing four memo sort orders that marks the active one and closes when any option
 * or the mask is tapped. Construction inflates the layout, binds clicks, then highlights either
 * the Sort passed in or the value saved under KEY_MEMO_SORT in Hawk, with CREATE_DESC as the
 * fallback. Each option handler gives tap feedback, passes its view id to ViewTracker and
 * dismisses. On dismiss, the activity window's background alpha returns to 1.0 when dimBackground
 * is true.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.data.Sort;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.WindowUtils;
import com.orhanobut.hawk.Hawk;

public class MemoSortPopupDialog extends BasePopupWindow {

    public Activity activity;

    /**
     * Only controls whether dismissing resets the window alpha; setDimBackground may change it at
     * any time before dismissal.
     */
    public boolean dimBackground = true;
    /**
     * Null means the saved sort from Hawk is highlighted instead.
     */
    public Sort sort = null;

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    public MemoSortPopupDialog(Activity activity) {
        super(activity);
        // activity must be set before init, because highlightSort calls activity.getColor.
        this.activity = activity;
        init(activity);
    }

    public MemoSortPopupDialog(Activity activity, Sort sort) {
        super(activity);
        this.activity = activity;
        // Assigned before init, which reads it; setting it afterwards would not change the
        // highlight.
        this.sort = sort;
        init(activity);
    }

    public final void init(Activity activity) {

        View view = LayoutInflater.from(activity).inflate(2131558795, null);
        setContentView(view);
        // Unlike the history popup, this one sizes to its content in both directions.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ButterKnife.bind(this, view);

        if ( sort != null)
            highlightSort(sort);
        else
            highlightSort(Hawk.get("KEY_MEMO_SORT", Sort.CREATE_DESC));

        // Measuring with unspecified specs gives the content view a measured size before the popup
        // is shown, so a caller can read it to place the window.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setOnDismissListener(this::restoreBackground);
    }

    /**
     * Each case colors the label, shows its check mark and sets its separator background; nothing
     * is cleared, so it only marks one entry on fresh content, and a Sort with no case leaves the
     * list unmarked.
     */
    public final void highlightSort(Sort sort) {
        switch (sort) {
            case CREATE_DESC:
                ((TextView)getContentView().findViewById(R.id.sort_create_desc)).setTextColor(activity.getColor(2131099796));
                getContentView().findViewById(R.id.checkbox_create_desc).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.separator_create_desc).setBackgroundResource(2131230988);
                break;
            case CREATE:
                ((TextView)getContentView().findViewById(R.id.sort_create)).setTextColor(activity.getColor(2131099796));
                getContentView().findViewById(R.id.checkbox_create).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.separator_create).setBackgroundResource(2131230985);
                break;
            case EDIT_DESC:
                ((TextView)getContentView().findViewById(R.id.sort_edit_desc)).setTextColor(activity.getColor(2131099796));
                getContentView().findViewById(R.id.checkbox_edit_desc).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.separator_edit_desc).setBackgroundResource(2131230985);
                break;
            case EDIT:
                ((TextView)getContentView().findViewById(R.id.sort_edit)).setTextColor(activity.getColor(2131099796));
                getContentView().findViewById(R.id.checkbox_edit).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.separator_edit).setBackgroundResource(2131230986);
                break;
        }
    }

    private void restoreBackground() {
        if ( dimBackground)
            WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick(R.id.sort_create_desc)
    public void sortCreateDesc() {
        // The four option handlers follow the same pattern and differ only in the view id they
        // pass to ViewTracker.
        DeviceUtil2.tapFeedback();
        ViewTracker.track(R.id.sort_create_desc);
        dismiss();
    }

    @OnClick(R.id.sort_create)
    public void sortCreate() {
        DeviceUtil2.tapFeedback();
        ViewTracker.track(R.id.sort_create);
        dismiss();
    }

    @OnClick(R.id.sort_edit_desc)
    public void sortEditDesc() {
        DeviceUtil2.tapFeedback();
        ViewTracker.track(R.id.sort_edit_desc);
        dismiss();
    }

    @OnClick(R.id.sort_edit)
    public void sortEdit() {
        DeviceUtil2.tapFeedback();
        ViewTracker.track(R.id.sort_edit);
        dismiss();
    }

    @OnClick(R.id.mask)
    public void cancel() {
        dismiss();
    }
}
