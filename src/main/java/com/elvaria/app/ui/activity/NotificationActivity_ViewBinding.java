package com.elvaria.app.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.data.ElvariaNotification;

import f.b.b;
import f.b.c_2;

import app.api.ApiClient;
import app.api.AuthApi;
import app.ui.callback.NotificationCallback;
import app.ui.adapter.NotificationListAdapter;

/**
 * Wires the back button and the mark-all action.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        target.list = c_2.b(source, R.id.list, "field 'list'", RecyclerView.class);
        View view = c_2.a(source, R.id.back, "method 'back'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.finish();
            }
        });
        View view2 = c_2.a(source, R.id.mask_read, "method 'markAll'");
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                NotificationActivity activity = target;
                NotificationListAdapter adapter = activity.notificationAdapter;
                // Notifications are marked read locally and redrawn before the server request, so
                // the list updates without waiting for the reply. finish() then sees every readed
                // as 1 and posts the clear event.
                for (ElvariaNotification notification : adapter.notifications) {
                    notification.setReaded(1);
                }
                adapter.notifyDataSetChanged();
                ApiClient.getRetrofit().a(AuthApi.class).markAllNotificationsRead().a(new NotificationCallback(activity));
            }
        });
    }
}
