/*
 * When a notification request succeeds, posts NotificationClearEvent on the default EventBus so
 * subscribers can clear their state. Errors do nothing.
 */
package app.ui.callback;

import com.elvaria.app.ui.activity.NotificationActivity;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.event.NotificationClearEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationCallback extends ApiCallback<String> {

    public NotificationCallback(NotificationActivity activity) {

    }

    @Override
    public void handleSuccess(String data) {
        EventBus.getDefault().post(new NotificationClearEvent());
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {

    }
}
