// Stand-in for Google Sign-In's GoogleSignIn: getClient gives the client whose Intent starts the
// sign-in; getSignedInAccountFromIntent reads the account from the result Intent's extras:
//   EXTRA_GIVEN_NAME, EXTRA_FAMILY_NAME, EXTRA_EMAIL, EXTRA_PHOTO_URL (all Strings).
// No result Intent or no email there -> a Task holding an ApiException.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    /** Action of the sign-in Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Sign-in Intent extras (boolean): what the options ask for. */
    public static final String EXTRA_REQUEST_EMAIL = "request_email";
    public static final String EXTRA_REQUEST_PROFILE = "request_profile";
    /** Result Intent extras (String): the signed-in account. */
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return new Task<>(null, new ApiException("The sign-in result carries no account"));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        return new Task<>(new GoogleSignInAccount(data.getStringExtra(EXTRA_GIVEN_NAME),
                data.getStringExtra(EXTRA_FAMILY_NAME), data.getStringExtra(EXTRA_EMAIL),
                photo == null ? null : Uri.parse(photo)), null);
    }
}
