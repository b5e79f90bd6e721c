/*
 * Binds NotificationActivity's list and two click targets. back closes the screen through the
 * activity's finish(). mask_read marks every loaded notification read, updating local items and
 * the adapter before telling the server.
 */
package com.elvaria.app.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.data.ElvariaNotification;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.ui.callback.NotificationCallback;
import app.ui.adapter.NotificationListAdapter;

public class NotificationActivity_ViewBinding implements Unbinder {
    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Going through finish() also runs the all-read check that may post
                // NotificationClearEvent.
                target.finish();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.mask_read, "method 'markAll'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NotificationListAdapter adapter = target.notificationAdapter;
                for (ElvariaNotification notification : adapter.notifications) {
                    // Setting readed to 1 on every item means a later finish() finds no 0 and
                    // posts the clear event.
                    notification.setReaded(1);
                }
                // Redraws the rows at once, before the server request below completes.
                adapter.notifyDataSetChanged();
                // The request is enqueued after the local update; its callback receives the
                // activity.
                ApiClient.getRetrofit().create(UserAPI.class).markAllNotificationsRead().enqueue(new NotificationCallback(target));
            }
        });
    }
    @Override public void unbind() {}
}
