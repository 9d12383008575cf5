/*
 * Turns incoming push messages into in-app events and system notifications, acting only on
 * messages that carry a data payload. The data map is read as JSON: a title and body are required,
 * while points earned and a type code are optional and default to 0. In the foreground, the result
 * is broadcast locally as "PUSH_NOTIFICATION" and also shown as a notification that opens
 * HomeActivity; in the background nothing further happens. Any error while parsing or showing is
 * logged and the message is dropped.
 */
package com.sollato.earnmoney.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.utils.NotificationHelper;
import com.sollato.earnmoney.vo.Data;
import com.sollato.earnmoney.vo.Notification;
import com.sollato.earnmoney.vo.NotificationVo;

import java.util.HashMap;

import org.json.JSONObject;

public class SollaToFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = SollaToFirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced by a fresh helper on each notification, so it carries nothing from one message to
     * the next.
     */
    private NotificationHelper notificationHelper;

    private void showNotification(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationHelper = new NotificationHelper(context);
        notificationHelper.showNotification(title, message, timeStamp, intent);
    }

    private void showNotificationWithIcon(Context context, String title, String message, String timeStamp, Intent intent, String icon) {
        notificationHelper = new NotificationHelper(context);
        notificationHelper.showNotificationWithImage(title, message, timeStamp, intent, icon);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogHelper.logDebug(logTag, "=====onMessageReceived::From: " + remoteMessage.getFrom());
        if (remoteMessage == null) return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogHelper.logDebug(logTag, "=====onMessageReceived::Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogHelper.logDebug(logTag, "=====onMessageReceived::Data Payload: " + remoteMessage.getData().toString());
            try {
                // Copied into a HashMap<String, Object> so that handleDataPayload can wrap it in a
                // JSONObject.
                HashMap<String, Object> data = new HashMap<>(remoteMessage.getData());
                handleDataPayload(data, remoteMessage.getNotification());
            } catch (Exception e) {
                LogHelper.logException(e);
            }
        }
    }

    private void handleDataPayload(HashMap<String, Object> payload, RemoteMessage.Notification notification) {
        try {
            JSONObject json = new JSONObject(payload);
            // getString throws JSONException when "title" or "body" is missing. That lands in the
            // catch below, so such a message shows nothing.
            String title = json.getString("title");
            String message = json.getString("body");
            int pointsEarned = 0;
            if (payload.containsKey("pointsEarned")) {
                // JSONObject.getInt also accepts numeric strings, which matters because data
                // payload values arrive as strings. For example, "25" gives 25, while a
                // non-numeric value throws and drops the whole message.
                pointsEarned = json.getInt("pointsEarned");
            }
            int notificationType = 0;
            if (payload.containsKey("notificationType")) {
                notificationType = json.getInt("notificationType");
            }

            NotificationVo notificationVo = new NotificationVo();
            Notification appNotification = new Notification();
            // A data-only message has no notification block; its data title and body stand in.
            appNotification.setTitle(notification != null ? notification.getTitle() : title);
            appNotification.setBody(notification != null ? notification.getBody() : message);
            appNotification.setIcon(appNotification.getIcon());
            notificationVo.setNotification(appNotification);
            Data data = new Data();
            data.setTitle(title);
            data.setMessage(message);
            data.setNotificationType(notificationType);
            data.setPointsEarned(pointsEarned);
            notificationVo.setData(data);

            // When the app is in the background, this method produces neither the broadcast nor a
            // notification.
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // Receivers registered with LocalBroadcastManager for this action get the
                // NotificationVo under the "PUSH_NOTIFICATION_PAYLOAD" extra.
                Intent resultIntent = new Intent("PUSH_NOTIFICATION");
                resultIntent.putExtra("PUSH_NOTIFICATION_PAYLOAD", notificationVo);
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                // A null or empty icon string selects the plain notification; any other value is
                // passed to the image variant. In both cases the timestamp is the current epoch
                // milliseconds as a string.
                if (TextUtils.isEmpty(appNotification.getIcon())) {
                    showNotification(getApplicationContext(), notificationVo.getNotification().getTitle(), notificationVo.getNotification().getBody(), String.valueOf(System.currentTimeMillis()), homeIntent);
                } else {
                    showNotificationWithIcon(getApplicationContext(), notificationVo.getNotification().getTitle(), notificationVo.getNotification().getBody(), String.valueOf(System.currentTimeMillis()), homeIntent, appNotification.getIcon());
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

}
