// Stand-in for Google Play services' ApiException: a call to a Google API failed.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
