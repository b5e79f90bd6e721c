package app.ui.callback;

import com.elvaria.app.ui.activity.NotificationActivity;

import app.api.ApiCallback;
import app.event.ClearNotificationRedEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationCallback extends ApiCallback<String> {

    public NotificationCallback(NotificationActivity activity) {

    }

    @Override
    public void handleSuccess(String data) {
        EventBus.getDefault().post(new ClearNotificationRedEvent());
    }

    @Override
    public void handleError(app.api.ApiError error) {

    }
}
