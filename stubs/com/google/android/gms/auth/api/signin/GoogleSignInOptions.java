// Stand-in for Google Sign-In's GoogleSignInOptions: DEFAULT_SIGN_IN is the default sign-in; the
// Builder's requestEmail() asks for the email, requestProfile() for the profile (names, photo).
// The sign-in Intent carries both asks.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default sign-in options: no email or profile asked for. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

    final boolean email;
    final boolean profile;

    GoogleSignInOptions(boolean email, boolean profile) {
        this.email = email;
        this.profile = profile;
    }

    public static class Builder {

        private boolean email;
        private boolean profile;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            profile = options.profile;
        }

        /** Asks for the account's email. */
        public Builder requestEmail() {
            email = true;
            return this;
        }

        /** Asks for the account's profile. */
        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, profile);
        }
    }
}
