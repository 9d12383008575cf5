// Stand-in for Twitter Kit's TwitterAuthClient: authorize starts the authorize Intent for result;
// the user the result carries becomes the active session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final int REQUEST_CODE = 4003;
    /** The user in the result: id (long), name and token. */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "screen_name";
    public static final String EXTRA_TOKEN = "token";

    private Callback<TwitterSession> callback;

    /**
     * Twitter Kit's TwitterAuthClient signs in through the Twitter app or a web OAuth page; this
     * stub just starts one fixed-action Intent for result.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            TwitterSession session = new TwitterSession(data.getLongExtra(EXTRA_USER_ID, 0),
                    data.getStringExtra(EXTRA_USER_NAME), data.getStringExtra(EXTRA_TOKEN));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed, result code " + resultCode));
        }
    }
}
