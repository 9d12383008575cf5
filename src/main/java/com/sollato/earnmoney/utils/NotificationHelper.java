/*
 * Posts push-message notifications and tells whether the app is in the foreground. Both public
 * show methods end in post, which makes sure the channel exists, wraps the given intent in a
 * PendingIntent, builds the notification and posts it under one fixed id. The image variant first
 * downloads the picture. isAppInBackground is a separate static check on the running processes.
 */
package com.sollato.earnmoney.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.logging.LogHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Posts the system notifications for push messages; tapping one starts the given intent.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "push_messages";

    /**
     * Every notification is posted under this id, so a new one replaces the one still showing
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID = 100;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String message, String timeStamp, Intent intent) {
        post(title, message, timeStamp, intent, null);
    }

    /**
     * Shows the picture at imageUrl under the text; without a readable picture it is a plain
     * notification. Downloads on the calling thread.
     */
    public void showNotificationWithImage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        Bitmap picture = null;
        try {
            // Any failure, such as a bad URL or a network error, is logged and leaves picture
            // null; a stream that decodes to no image also gives null.
            InputStream in = new URL(imageUrl).openStream();
            picture = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        post(title, message, timeStamp, intent, picture);
    }

    /**
     * timeStamp holds the message time in milliseconds.
     */
    private void post(String title, String message, String timeStamp, Intent intent, Bitmap picture) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating a channel that already exists does
            // not change its importance, so calling this on each post keeps the first settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // With CLEAR_TOP and SINGLE_TOP, a running instance of the target activity is reused and
        // the activities above it are closed, rather than a new copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means the one pending intent is reused, with its
        // extras replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(Long.parseLong(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * True unless a process of this app is in the foreground (an activity of it is showing).
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only IMPORTANCE_FOREGROUND counts. A null process list, or no foreground process
                // listing this package, gives true.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
