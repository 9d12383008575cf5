// Stand-in for Twitter Kit's initialiser (Twitter.initialize, obfuscated as n.a): remembers the
// app context, where the active session is kept.
package com.twitter.sdk.android.core;

import android.content.Context;

public class n {
    static Context context;

    public static void a(Context context) {
        n.context = context.getApplicationContext();
    }
}
