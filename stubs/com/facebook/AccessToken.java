// Stand-in for the Facebook SDK's AccessToken: holds the account a login result carried.
package com.facebook;

public class AccessToken {
    final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }
}
