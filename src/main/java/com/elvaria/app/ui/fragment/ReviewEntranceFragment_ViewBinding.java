/*
 * Binds ReviewEntranceFragment's views and attaches its click handlers. The WeChat and widget
 * buttons post a MainTabEvent naming the tab to show, leaving the switch to whatever subscribes on
 * the event bus. The help button opens a web page, and unbind does nothing.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;

public class ReviewEntranceFragment_ViewBinding implements Unbinder {
    public ReviewEntranceFragment_ViewBinding(final ReviewEntranceFragment target, View source) {
        View view;
        // The description strings are used only in the exception raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'action'");
        target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", TextView.class);
        // Pro users go to the daily review; non-Pro users are sent to the Pro tab. Unlike
        // onCreateView, this does not check User.getCurrent() for null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (User.getCurrent().isPro()) {
                    ARouter.getInstance().build("/home/inapp_review").navigation();
                } else {
                    EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
                }
            }
        });
        Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
        view = Utils.findRequiredView(source, R.id.more, "method 'moreInfoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the fragment's context, so the page is started from the fragment's host.
                WebActivity.start(target.getContext(), "https://help.notes.example/advance/lucky", false);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat, "method 'wechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only posts the event; the tab switch happens in the event's subscriber.
                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW_WECHAT));
            }
        });
        view = Utils.findRequiredView(source, R.id.widget, "method 'widget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW_WIDGET));
            }
        });
    }

    @Override
    public void unbind() {
    }
}
