/*
 * Receives the notifications response for NotificationActivity and works on the activity's own
 * adapter: its notifications list is refilled in place, a NotificationContentLoader thread is
 * given that same adapter, and the list view is redrawn.
 */
package app.ui.callback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.ui.activity.NotificationActivity;

import app.ui.adapter.NotificationContentLoader;
import app.ui.adapter.NotificationListAdapter;

import java.util.Arrays;

/**
 * Fills the notification list with the server's notifications and prepares their content on a
 * worker thread. Errors leave the list empty.
 */
public class NotificationLoadCallback extends ApiCallback<ElvariaNotification[]> {
    public final NotificationActivity activity;

    public NotificationLoadCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(ElvariaNotification[] data) {
        NotificationListAdapter adapter = activity.notificationAdapter;
        // Clearing first makes a repeated load replace the list rather than append to it; null
        // data leaves it empty.
        adapter.notifications.clear();
        if (data != null) {
            adapter.notifications.addAll(Arrays.asList(data));
        }
        new Thread(new NotificationContentLoader(adapter)).start();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleError(ApiErrorMessage error) {

    }
}
