// Stand-in for Google Sign-In's GoogleSignInOptions: f is the default sign-in; the Builder's b()
// asks for the email, c() for the profile (names, photo). The sign-in Intent carries both asks.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default sign-in options: no email or profile asked for. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false, false);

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
        public Builder b() {
            email = true;
            return this;
        }

        /** Asks for the account's profile. */
        public Builder c() {
            profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, profile);
        }
    }
}
