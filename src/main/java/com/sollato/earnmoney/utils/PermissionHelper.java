package com.sollato.earnmoney.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for the READ_PHONE_STATE permission; the answer comes back to the activity's
 * onRequestPermissionsResult with the request code given here.
 */
public class PermissionHelper {

    /**
     * The request code is not needed for the check itself; it names the request the check belongs
     * to.
     */
    public static boolean hasPhoneStatePermission(Context context, int requestCode) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPhoneStatePermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }
}
