/*
 * Drives the messaging and instance-id services the way Firebase starts them, with an Intent of
 * the SDK's action, then checks what they leave behind: local broadcasts, posted notifications and
 * preferences. push() sets the app's process to foreground or cached, listens for the local
 * "PUSH_NOTIFICATION" broadcast and delivers one points message, so each messaging test reads both
 * the returned list and the NotificationManager shadow. The token test runs the instance-id
 * service twice, before and after a device id is stored, and expects registration to finish only
 * after the second run.
 */
package com.sollato.earnmoney.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.RewardPoint;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.NotificationVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {


    /** Starts the service with an Intent of action, as Android does when the stand-in delivers. */
    private static void deliver(Class<? extends Service> service, Intent intent) {
        // startCommand passes no flags and start id 1, so each call delivers exactly one Intent to
        // a fresh service instance.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so without this
        // idle the receiver in push() would not have run when the test reads its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers a points message, with or without its notification block, with the app in the
     * foreground or not; answers what was broadcast.
     */
    private static List<Intent> push(boolean foreground, boolean notificationBlock) {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow ActivityManager then reports only this process, under the app's package name,
        // so a foreground check that reads the running processes sees the importance chosen here.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        final List<Intent> sent = new ArrayList<>();
        // Registered before delivery so a broadcast sent during deliver() is caught; each call
        // adds one more receiver that stays for the rest of the test.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("PUSH_NOTIFICATION"));
        // The plain extras form the message's data payload, all as strings, and the tests later
        // expect "1" and "25" as the ints 1 and 25.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra(RemoteMessage.EXTRA_FROM, "sender")
                .putExtra("title", "Offer wall").putExtra("body", "Well done")
                .putExtra("notificationType", "1").putExtra("pointsEarned", "25");
        // These two extras are what RemoteMessage.getNotification() reads; without them the
        // message is data-only.
        if (notificationBlock) {
            message.putExtra(RemoteMessage.EXTRA_NOTIFICATION_TITLE, "Points earned")
                    .putExtra(RemoteMessage.EXTRA_NOTIFICATION_BODY, "25 points for the offer wall");
        }
        deliver(SollaToFirebaseMessagingService.class, message);
        return sent;
    }

    @Test
    public void messageIsBroadcastAndNotifiedInTheForeground() {
        List<Intent> sent = push(true, true);

        assertEquals(1, sent.size());
        // The payload carries both blocks: the notification title and body, and the data fields
        // with their numbers parsed.
        NotificationVo vo = sent.get(0).getParcelableExtra("PUSH_NOTIFICATION_PAYLOAD");
        assertEquals("Points earned", vo.getNotification().getTitle());
        assertEquals("25 points for the offer wall", vo.getNotification().getBody());
        assertEquals("Offer wall", vo.getData().getTitle());
        assertEquals("Well done", vo.getData().getMessage());
        assertEquals(1, vo.getData().getNotificationType());
        assertEquals(25, vo.getData().getPointsEarned());

        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Points earned", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("25 points for the offer wall", shadowOf(shown.get(0)).getContentText());
        // contentIntent is a PendingIntent whose shadow keeps the Intent it wraps, which shows
        // that tapping the notification opens HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageIsNotifiedWithItsDataTitle() {
        // A data-only message still gives one broadcast, and the notification falls back to the
        // data title and body.
        assertEquals(1, push(true, false).size());
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Offer wall", shadowOf(shown).getContentTitle());
        assertEquals("Well done", shadowOf(shown).getContentText());
    }

    @Test
    public void nothingIsShownInTheBackground() {
        // With the process cached, neither a broadcast nor a notification is expected.
        assertTrue(push(false, true).isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void refreshedTokenIsStoredAndRegisteredOnceDeviceAndUserAreKnown() throws Exception {
        ((RewardPoint) RuntimeEnvironment.getApplication()).setUser(signUp(0));
        // Set to true first so that the assertFalse below, which reads with a default of true, can
        // only pass if the service wrote false.
        PrefManager.setBoolean("PREF_IS_DEVICE_REGISTERED", true);
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);

        // No device id yet: the token is kept and the device marked for registration.
        deliver(SollaToFirebaseInstanceIDService.class, refresh);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PrefManager.getString("PREF_FCM_REGISTRATION_TOKEN", null));
        assertFalse(PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", true));

        PrefManager.setString("PREF_APP_DEVICE_ID", "test-device");
        // Started without deliver(), so the main looper is not idled: the flag is still false
        // right after, and waitFor polls until it becomes true.
        Robolectric.buildService(SollaToFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        assertFalse(PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", true));
        waitFor(() -> PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", false));
    }
}
