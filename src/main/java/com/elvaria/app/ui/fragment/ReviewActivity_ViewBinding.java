/*
 * Looks up ReviewActivity's views by id, assigns them to its public fields, and attaches click
 * handlers for the action, help and back buttons. unbind does nothing, so the activity keeps its
 * view references.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;

public class ReviewActivity_ViewBinding implements Unbinder {
    public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        View view;
        // The description strings are used only in the exception raised when a required view is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'exChange'");
        target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", TextView.class);
        // The debouncing listener drops rapid repeat clicks, so one tap starts at most one
        // navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (User.getCurrent().isPro()) {
                    if (User.getCurrent().isBindWechat()) {
                        // Matches the limit in updateButtons: with four or more rules the click
                        // does nothing.
                        if (target.adapter.getItemCount() < 4) {
                            // Starting for result with 8004 routes the new rule back to the
                            // activity's onActivityResult.
                            ARouter.getInstance().build("/home/add_rule").navigation(target, 8004);
                        }
                    } else {
                        ARouter.getInstance().build("/home/bind_wechat").navigation();
                    }

                } else {
                    // Non-Pro users are sent to the Pro tab of the main screen and this activity
                    // closes.
                    EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
                    target.finish();
                }
            }
        });
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more, "method 'moreInfoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                WebActivity.start(target, "https://help.notes.example/advance/lucky", false);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
