/*
 * Lists notifications in a vertical RecyclerView and reports when all of them have been read.
 * onCreate binds the views, installs the adapter and starts an asynchronous fetch whose callback
 * receives this activity. finish() scans the adapter's notifications and posts
 * NotificationClearEvent on the default EventBus only if none has a readed value of 0. A
 * MainTabEvent closes the screen through that same finish() path.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.event.MainTabEvent;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.event.NotificationClearEvent;
import app.ui.callback.NotificationLoadCallback;
import app.ui.adapter.NotificationListAdapter;
import app.ui.callback3.SectionSpacingDecoration;

import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/notification")
public class NotificationActivity extends BaseEventActivity {

    @BindView(com.elvaria.app.R.id.list)
    public RecyclerView list;
    public LinearLayoutManager layoutManager;
    public NotificationListAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558441);
        ButterKnife.bind(this);
        this.notificationAdapter = new NotificationListAdapter();
        // 1 is vertical orientation, and false means the list is not reversed.
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.list.setLayoutManager(this.layoutManager);
        this.list.addItemDecoration(new SectionSpacingDecoration());
        this.list.setAdapter(this.notificationAdapter);
        // The request is enqueued, so the list stays empty until NotificationLoadCallback handles
        // the response.
        ApiClient.getRetrofit().create(UserAPI.class).getNotifications().enqueue(new NotificationLoadCallback(this));
    }

    /**
     * Delivered on the main thread, where calling finish() is allowed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), where Android applies it as the closing transition.
        overridePendingTransition(com.elvaria.app.R.anim.page_stay, com.elvaria.app.R.anim.bottom_out);
        // Starts true, so an empty list counts as all read and still posts the clear event. The
        // scan stops at the first unread item.
        boolean allReaded = true;
        Iterator<ElvariaNotification> it = this.notificationAdapter.notifications.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ElvariaNotification notification = it.next();
            if (notification.getReaded() == 0) {
                allReaded = false;
                break;
            }
        }
        if (allReaded) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationClearEvent());
        }
    }
}
