// Stand-in for Twitter Kit's SessionManager: keeps the active session in the app's preferences.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private SharedPreferences prefs() {
        return Twitter.context.getSharedPreferences("twitter_session", Context.MODE_PRIVATE);
    }

    /** The active session, or null when no user has authorized. */
    public TwitterSession getActiveSession() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("userId")) {
            return null;
        }
        return new TwitterSession(prefs.getLong("userId", 0), prefs.getString("userName", null),
                prefs.getString("token", null));
    }

    public void setActiveSession(TwitterSession session) {
        prefs().edit()
                .putLong("userId", session.getUserId())
                .putString("userName", session.getUserName())
                .putString("token", session.getToken())
                .apply();
    }
}
