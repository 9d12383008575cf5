// Stand-in for Firebase Cloud Messaging's RemoteMessage: one message read from the extras of a
// MESSAGING_EVENT Intent.
//   "from"               -> getFrom(), the sender
//   "notification_title" -> getNotification().getTitle()   } getNotification() is null when the extras carry
//   "notification_body"  -> getNotification().getBody()    } neither of these two
//   every other String extra -> getData(), the data payload (key -> value)
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        from = extras.getString(EXTRA_FROM);
        String title = extras.getString(EXTRA_NOTIFICATION_TITLE);
        String body = extras.getString(EXTRA_NOTIFICATION_BODY);
        notification = title == null && body == null ? null : new Notification(title, body);
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (value != null && !key.equals(EXTRA_FROM)
                    && !key.equals(EXTRA_NOTIFICATION_TITLE) && !key.equals(EXTRA_NOTIFICATION_BODY)) {
                data.put(key, value);
            }
        }
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The title. */
        public String getTitle() {
            return title;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }
}
