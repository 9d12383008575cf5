// Stand-in for Google Sign-In's GoogleSignInClient: getSignInIntent() is the Intent to start for
// result (action GoogleSignIn.ACTION_SIGN_IN, with what the options ask for).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.email)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_PROFILE, options.profile);
    }
}
