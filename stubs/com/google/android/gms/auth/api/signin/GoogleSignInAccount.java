// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account's names, email, photo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps the account's names, email and photo Uri, fixed at construction.
 */
public class GoogleSignInAccount {

    private final String givenName;
    private final String familyName;
    private final String email;
    private final Uri photoUrl;

    public GoogleSignInAccount(String givenName, String familyName, String email, Uri photoUrl) {
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
