/*
 * Receives push messages through the SDK's GTIntentService callbacks and turns pass-through
 * payloads into system notifications. onReceiveMessageData decodes the payload as JSON into a
 * GetuiData and passes its title, description, action, extra data and user-auth flag to
 * buildNotification. buildNotification makes sure a channel exists on Android 8 and later, then
 * posts a notification whose tap opens MainActivity with those values as extras. It advances the
 * static counter start after each post so every notification gets its own ID. The other callbacks
 * only log or do nothing.
 */
package com.elvaria.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elvaria.app.R;
import com.elvaria.app.data.GetuiData;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.JsonUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {
    public static final String OPEN_PAGE_WEB = "OPEN_PAGE_WEB";
    public static final String OPEN_PAGE_WECHAT = "OPEN_PAGE_WECHAT";
    public static final String OPEN_PAGE_PRO = "OPEN_PAGE_PRO";
    public static final String OPEN_PAGE_REVIEW = "OPEN_PAGE_REVIEW";
    public static final String OPEN_PAGE_RANDOM = "OPEN_PAGE_RANDOM";

    /**
     * Shared by all notifications built in this process: start plus NOTIFICATION_ID is used as the
     * notification ID. Math.random()*1000, truncated to int, gives a value from 0 to 999, so the
     * first ID falls between 1000 and 1999. For example, a start of 437 gives ID 1437, and the
     * next message gets 1438.
     */
    private static int start = (int)(Math.random()*1000);
    private static final int NOTIFICATION_ID = 1000;
    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("####",
                "onReceiveMessageData -> " + "appid = " + msg.getAppid()
                        + "\ntaskid = " + msg.getTaskId() + "\nmessageid = "
                        + msg.getMessageId() + "\npkg = " + msg.getPkgName()
                        + "\ncid = " + msg.getClientId() + "\nplayload = "
                        + new String(msg.getPayload()));

        // 透传内容为 JSON，解析后展示通知
        String data = new String(msg.getPayload());

        // The payload bytes are decoded with the platform default charset, and an empty result
        // posts nothing.
        if (!TextUtils.isEmpty(data))
        {
            GetuiData getuiData;
            // This try also covers buildNotification, so any exception from parsing or from
            // posting is only logged and no notification appears for that message.
            try
            {
                getuiData = JsonUtil.fromJson(data, GetuiData.class);
                buildNotification(getuiData.getTitle(), getuiData.getDesc(), getuiData.getAction(),getuiData.getExtra_data(),getuiData.isUser_auth());
            } catch (Exception e)
            {
                Log.e("####", "推送透传内容解析失败:" + data);
            }
        }
    }

    private void buildNotification(String title, String desc, String action,String extra, boolean onlyUserAuth) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知渠道的id
        String id = "ID";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "NAME";
        //Andorid 8，即API 26才存在NotificationChannel和 NotificationManager.IMPORTANCE_HIGH 类。
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // The channel is requested on every call, but creating a channel whose ID already
            // exists does not change its importance or vibration settings.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if(mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }

        }
        // On versions before Android 8, the channel ID given here is ignored.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(),id);
        mBuilder.setSmallIcon(R.drawable.push_small)
                .setContentTitle(title)
                .setContentText(desc);

        // The extras under the keys action, extra and user_auth carry the pushed values to
        // MainActivity when the notification is tapped.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("action", action);    // 自定义打开的界面
        notificationIntent.putExtra("extra",extra);
        notificationIntent.putExtra("user_auth",onlyUserAuth);
        // Extras do not make PendingIntents distinct. The request code matches the notification
        // ID, so each notification keeps its own PendingIntent with this call's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, start + NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Auto-cancel removes the notification from the shade once it is tapped.
        mBuilder.setAutoCancel(true).setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(start + NOTIFICATION_ID, notification);
        // The counter advances only after posting, so the next message uses the next ID and does
        // not replace this notification.
        start++;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) { }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 各种事件处理回执
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("####", "onNotificationMessageArrived -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = "
                + new String(msg.getTitle()) + "\ncontent = " + new String(msg.getContent()));

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("####", "onNotificationMessageClicked -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = "
                + new String(msg.getTitle()) + "\ncontent = " + new String(msg.getContent()));
    }

}
