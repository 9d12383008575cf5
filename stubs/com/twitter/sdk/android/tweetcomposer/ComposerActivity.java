// Stand-in for Twitter Kit's ComposerActivity: only its Builder, which makes the composer Intent.
// Whoever plays the composer answers with the UPLOAD_SUCCESS / UPLOAD_FAILURE /
// TWEET_COMPOSE_CANCEL broadcast.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity {
    public static final String ACTION_COMPOSE = "com.twitter.sdk.android.tweetcomposer.COMPOSE";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_HASHTAGS = "EXTRA_HASHTAGS";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";

    public static class Builder {
        private final Intent intent = new Intent(ACTION_COMPOSE);

        /** The context is where the real composer screen would be started from. */
        public Builder(Context context) {
        }

        public Builder session(TwitterSession session) {
            intent.putExtra(EXTRA_USER_ID, session.getUserId())
                    .putExtra(EXTRA_USER_NAME, session.getUserName());
            return this;
        }

        public Builder image(Uri imageUri) {
            intent.putExtra(EXTRA_IMAGE_URI, imageUri);
            return this;
        }

        public Builder text(String text) {
            intent.putExtra(EXTRA_TEXT, text);
            return this;
        }

        public Builder hashtags(String... hashtags) {
            intent.putExtra(EXTRA_HASHTAGS, hashtags);
            return this;
        }

        public Intent createIntent() {
            return intent;
        }
    }
}
