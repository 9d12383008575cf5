// Stand-in for Twitter Kit's initialiser Twitter.initialize: remembers the app context, where the
// active session is kept.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    static Context context;

    public static void initialize(Context context) {
        Twitter.context = context.getApplicationContext();
    }
}
