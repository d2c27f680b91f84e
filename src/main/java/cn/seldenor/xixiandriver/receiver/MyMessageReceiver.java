/*
 * Receives push callbacks from the Alibaba push SDK. When the app's foreground activity is not
 * open, the notification callback posts a system notification on Android O and later. It then
 * reads the extras as JSON: event type 13 becomes a forced-logout broadcast, and event type 30
 * with a non-zero order_id and service_type 16 becomes an "intercitybus" broadcast. The other
 * callbacks are empty or only parse the extras.
 */
package cn.seldenor.xixiandriver.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.intercitybus.ui.activity.IntercityBusCenterAty;
import cn.seldenor.xixiandriver.utils.AppConstants;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知接收
 */

public class MyMessageReceiver extends MessageReceiver {

    /**
     * 推送通知的回调方法
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // While the foreground activity is open nothing happens here, neither the notification nor
        // the event broadcasts below.
        if (ActivityHolder.isActivityOpen(AppConstants.FOREGROUND_ACTIVITY)) {
            return;
        }
        // Below Android O no notification is posted, but the event handling below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Channel "1" is created on every push; with an existing id the system keeps the one
            // channel.
            NotificationChannel channel_driver = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            channel_driver.enableLights(false);
            notificationManager.createNotificationChannel(channel_driver);

            Notification.Builder notification = new Notification.Builder(context, "1");
            notification.setSmallIcon(2131492991)
                    .setContentTitle(title)
                    .setContentText(summary)
                    .setNumber(3);//显示数量

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id means each new push replaces the previous notification instead of
            // adding another.
            manager.notify(0x1234, notification.build());
        }

        try {
            JSONObject j = new JSONObject(extraMap);
            // The extras are all strings and getInt parses them, so "13" reads as 13; a missing or
            // non-numeric event_type throws and lands in the catch.
            int event_type = j.getInt("event_type");

            if (event_type == 13) {
                Intent i_getMessage = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                // The explicit component delivers the broadcast straight to ForceOfflineReceiver,
                // which logs the user out.
                i_getMessage.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                context.sendBroadcast(i_getMessage);
            } else if (event_type == 30) {
                // optInt yields 0 for missing keys, so order_id "57" with service_type "16" passes
                // both tests, while a missing order_id does not.
                boolean is_batch = j.optInt("order_id") != 0;
                boolean is_intercity = j.optInt("service_type") == 16;

                if (is_batch & is_intercity) {
                    // The broadcast goes out only while IntercityBusCenterAty is open.
                    if (ActivityHolder.isActivityOpen(IntercityBusCenterAty.class.getName())) {
                        Intent i_getMessage = new Intent("intercitybus");
                        context.sendBroadcast(i_getMessage);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 推送消息的回调方法
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        try {
            JSONObject j = new JSONObject(extraMap);
            int event_type = j.getInt("event_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    /**
     * 无跳转类型
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {

    }

    /**
     * 应用内收到通知回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> extraMap, int openType, String s2, String s3) {

    }


}
