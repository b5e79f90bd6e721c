// Stand-in for Getui's com.igexin.sdk.GTIntentService (the Getui SDK is served only from Getui's own repository).
// The real SDK hands what its push service receives to this intent service. Here nothing receives pushes: the
// service only dispatches intents sent to it explicitly (a message object under EXTRA_MESSAGE, a client id under
// EXTRA_CLIENT_ID) to the callbacks below, on its worker thread.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_MESSAGE = "com.igexin.sdk.message";
    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientid";
    /** with EXTRA_MESSAGE: true when the notification was tapped rather than shown */
    public static final String EXTRA_CLICKED = "com.igexin.sdk.clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = this;
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(context, (GTTransmitMessage) message);
        } else if (message instanceof GTNotificationMessage) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(context, (GTNotificationMessage) message);
            } else {
                onNotificationMessageArrived(context, (GTNotificationMessage) message);
            }
        } else if (message instanceof GTCmdMessage) {
            onReceiveCommandResult(context, (GTCmdMessage) message);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
