// Stand-in for Google's AppInviteInvitation: IntentBuilder makes the invite Intent to start for
// result (action ACTION_INVITE, extras EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_CALL_TO_ACTION_TEXT as
// Strings, EXTRA_DEEP_LINK and EXTRA_CUSTOM_IMAGE as Uris); getInvitationIds reads the String[]
// extra EXTRA_INVITATION_IDS of an OK result.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static final String ACTION_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DEEP_LINK = "deep_link";
    public static final String EXTRA_CUSTOM_IMAGE = "custom_image";
    public static final String EXTRA_CALL_TO_ACTION_TEXT = "call_to_action_text";
    public static final String EXTRA_INVITATION_IDS = "invitation_ids";

    /** The ids of the invitations sent; empty when the result is not OK or carries none. */
    public static String[] getInvitationIds(int resultCode, Intent data) {
        String[] ids = resultCode == Activity.RESULT_OK && data != null
                ? data.getStringArrayExtra(EXTRA_INVITATION_IDS) : null;
        return ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {

        private final Intent intent = new Intent(ACTION_INVITE);

        public IntentBuilder(String title) {
            intent.putExtra(EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(String message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(EXTRA_DEEP_LINK, deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri image) {
            intent.putExtra(EXTRA_CUSTOM_IMAGE, image);
            return this;
        }

        public IntentBuilder setCallToActionText(String text) {
            intent.putExtra(EXTRA_CALL_TO_ACTION_TEXT, text);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
