/*
 * Connects InAppReviewSettingActivity to its layout. The constructor looks up each required view
 * in source, stores it in the activity's bound fields and attaches debouncing click listeners that
 * call the matching handler methods. Clickable views are also kept in this object's view fields so
 * that unbind can detach their listeners. unbind clears the activity's fields and every listener,
 * and throws if called a second time. The times_picker and bottom_bar views are both fields and
 * click targets; each of the others is either a display field or a click target only.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InAppReviewSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a repeated unbind is detected.
     */
    public InAppReviewSettingActivity target;

    /**
     * Each view field holds a view that received a click listener, so unbind can remove it.
     * Display-only views are not kept here.
     */
    public View viewTagPicker;

    public View viewBottomBar;

    public View viewGoPro;

    public View viewTimesPicker;

    public View viewAtTimesPicker;

    public View viewWechatAtTimesPicker;

    public View viewDailyLimitPicker;

    public View viewFilterPicker;

    public View viewBack;

    public View viewLink;

    public View viewWidgetEntrance;

    public View viewCustomWidgetEntrance;

    /**
     * Runs the lookups in a fixed order. A missing id makes the lookup fail with the description
     * string, which names the field or method that needed it.
     */
    public InAppReviewSettingActivity_ViewBinding(InAppReviewSettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so that it can be stored both in the target and in the
        // matching field here.
        View view;
        target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        // times_picker is the tag picker row: it is stored as tagPicker, and its clicks open the
        // tag screen.
        view = Utils.findRequiredView(source, R.id.times_picker, "field 'tagPicker' and method 'showTagPicker'");
        target.tagPicker = view;
        viewTagPicker = view;
        // DebouncingOnClickListener drops further clicks on debounced views until its re-enable
        // task has run on the main thread, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showTagPicker();
            }
        });
        target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
        target.timeAt = Utils.findRequiredViewAsType(source, R.id.time_at, "field 'timeAt'", TextView.class);
        target.wechatTmeAt = Utils.findRequiredViewAsType(source, R.id.wechat_time_at, "field 'wechatTmeAt'", TextView.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
        // bottom_bar gets a click listener even though onMaskClick does nothing, which makes the
        // bar consume taps.
        view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'onMaskClick'");
        target.bottomBar = view;
        viewBottomBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMaskClick();
            }
        });
        target.dailyLimitText = Utils.findRequiredViewAsType(source, R.id.daily_limit, "field 'dailyLimitText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_pro, "method 'goPRo'");
        viewGoPro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goPRo();
            }
        });
        // time_picker opens the time-period popup, and the clicked view is passed as the popup
        // anchor.
        view = Utils.findRequiredView(source, R.id.time_picker, "method 'showTimesPicker'");
        viewTimesPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showTimesPicker(clickedView);
            }
        });
        // at_picker's handler takes no view; it requests permissions itself before any picker
        // appears.
        view = Utils.findRequiredView(source, R.id.at_picker, "method 'showAtTimesPicker'");
        viewAtTimesPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAtTimesPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_at_picker, "method 'showWechatAtTimesPicker'");
        viewWechatAtTimesPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showWechatAtTimesPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.daily_limit_picker, "method 'showDailyLimitPicker'");
        viewDailyLimitPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDailyLimitPicker(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_picker, "method 'showFilterPicker'");
        viewFilterPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFilterPicker(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.link, "method 'onLinkClick'");
        viewLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.widget_entrance, "method 'widgetEntrance'");
        viewWidgetEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetEntrance();
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_widget_entrance, "method 'customWidgetEntrance'");
        viewCustomWidgetEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.customWidgetEntrance();
            }
        });
    }

    /**
     * The target is nulled first, so a second call hits the check above and throws. The bound
     * fields and listeners are cleared afterwards, so the activity and its views no longer reach
     * each other through this object.
     */
    public void unbind() {
        InAppReviewSettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.filter = null;
        target.tag = null;
        target.tagPicker = null;
        target.period = null;
        target.timeAt = null;
        target.wechatTmeAt = null;
        target.preview = null;
        target.bottomBar = null;
        target.dailyLimitText = null;
        // Each listener is detached before its reference is dropped, so no view can call back into
        // the cleared target.
        viewTagPicker.setOnClickListener(null);
        viewTagPicker = null;
        viewBottomBar.setOnClickListener(null);
        viewBottomBar = null;
        viewGoPro.setOnClickListener(null);
        viewGoPro = null;
        viewTimesPicker.setOnClickListener(null);
        viewTimesPicker = null;
        viewAtTimesPicker.setOnClickListener(null);
        viewAtTimesPicker = null;
        viewWechatAtTimesPicker.setOnClickListener(null);
        viewWechatAtTimesPicker = null;
        viewDailyLimitPicker.setOnClickListener(null);
        viewDailyLimitPicker = null;
        viewFilterPicker.setOnClickListener(null);
        viewFilterPicker = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLink.setOnClickListener(null);
        viewLink = null;
        viewWidgetEntrance.setOnClickListener(null);
        viewWidgetEntrance = null;
        viewCustomWidgetEntrance.setOnClickListener(null);
        viewCustomWidgetEntrance = null;
    }
}
