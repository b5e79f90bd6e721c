/*
 * Wires MainDrawerHeaderView's bound fields and click handling when ButterKnife binds the header
 * in initView. Every listener is a DebouncingOnClickListener, so rapid repeat taps fire once. The
 * four nav entries call the matching select method and post a MainTabEvent. The pro label posts
 * only the PRO tab event, and the settings and notification rows open their routes and then post
 * CloseDrawerEvent.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.event.CloseDrawerEvent;
import com.elvaria.app.event.MainTabEvent;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.greenrobot.eventbus.EventBus;

public class MainDrawerHeaderView_ViewBinding implements Unbinder {

    public MainDrawerHeaderView_ViewBinding(final MainDrawerHeaderView target, View source) {
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only labels that error.
        target.contributionGraph = Utils.findRequiredViewAsType(source, R.id.contribution_graph, "field 'contributionGraph'", ContributionGraphView.class);
        // A click on the name runs onMemoClick, the same handler as the memo container, until
        // refreshUserInfo's guest branch replaces this listener.
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onNameClick'");
        // Searches for the id inside the view just found, which matches that same view, so the
        // field and the listener share one view.
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onMemoClick();
            }
        });
        target.memoCount = Utils.findRequiredViewAsType(source, R.id.memo_count, "field 'memoCount'", TextView.class);
        target.tagCount = Utils.findRequiredViewAsType(source, R.id.tag_count, "field 'tagCount'", TextView.class);
        target.dayCount = Utils.findRequiredViewAsType(source, R.id.day_count, "field 'dayCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.memo_container, "field 'memoContainer' and method 'onMemoClick'");
        target.memoContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onMemoClick();
            }
        });
        target.memoImage = Utils.findRequiredViewAsType(source, R.id.memo_image, "field 'memoImage'", ImageView.class);
        target.memoText = Utils.findRequiredViewAsType(source, R.id.memo_text, "field 'memoText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wechat_container, "field 'wechatContainer' and method 'onWechatClick'");
        target.wechatContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // Highlights the entry locally, then tells subscribers which tab to show.
                target.selectWechat();
                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.WECHAT));
            }
        });
        target.wechatImage = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechatImage'", ImageView.class);
        target.wechatText = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'wechatText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.random_container, "field 'randomContainer' and method 'onRandomClick'");
        target.randomContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.selectRandom();
                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.RANDOM));
            }
        });
        target.randomImage = Utils.findRequiredViewAsType(source, R.id.random_image, "field 'randomImage'", ImageView.class);
        target.randomText = Utils.findRequiredViewAsType(source, R.id.random_text, "field 'randomText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.review_container, "field 'reviewContainer' and method 'onReviewClick'");
        target.reviewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.selectReview();
                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.REVIEW));
            }
        });
        target.reviewImage = Utils.findRequiredViewAsType(source, R.id.review_image, "field 'reviewImage'", ImageView.class);
        target.reviewText = Utils.findRequiredViewAsType(source, R.id.review_text, "field 'reviewText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pro_label, "field 'proLabel' and method 'onProClick'");
        target.proLabel = Utils.findRequiredViewAsType(view, R.id.pro_label, "field 'proLabel'", TextView.class);
        // No select call here, so the entry highlights stay as they are.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
            }
        });
        // Both red dots are bound as plain Views; the header code only changes redDotSetting's
        // visibility.
        target.redDotNotification = Utils.findRequiredView(source, R.id.red_dot_notification, "field 'redDotNotification'");
        target.redDotSetting = Utils.findRequiredView(source, R.id.red_dot_setting, "field 'redDotSetting'");
        view = Utils.findRequiredView(source, R.id.setting_container, "method 'onSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // Opens the route with the header's own context and a fade in/out transition, then
                // posts CloseDrawerEvent for subscribers to close the drawer.
                ARouter.getInstance().build("/home/setting").withTransition(R.anim.fade_in, R.anim.fade_out).navigation(target.getContext());
                EventBus.getDefault().post(new CloseDrawerEvent());
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_container, "method 'onNotificationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // Same pattern as settings: open the route with a fade, then post
                // CloseDrawerEvent.
                ARouter.getInstance().build("/home/notification").withTransition(R.anim.fade_in, R.anim.fade_out).navigation(target.getContext());
                EventBus.getDefault().post(new CloseDrawerEvent());
            }
        });
    }

    /**
     * Nothing is released, so bound fields and listeners stay in place after unbind.
     */
    @Override public void unbind() {}
}
