package com.sollato.earnmoney;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceStandIn;

/**
 * The README's start example. It starts the web-service stand-in on this machine (port from
 * -Dwebservice.port, default 8089), points the app at it and runs the app the way its host runs
 * it: from the launcher activity the manifest names. With no user stored that is the login
 * screen; the host's part is the device id and the Google account picked at sign-in, after which
 * Home shows. Each screen's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServiceStandIn server = WebServiceStandIn.start(Integer.getInteger("webservice.port", 8089));
        System.setProperty("api.base.url", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Activity login = show(next(splash));

            // The host's part: the device, the permission and the account the user picks.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            login.findViewById(R.id.rlGPlusLogin).performClick();
            Intent signIn = shadowOf(login).getNextStartedActivity();
            Intent account = new Intent()
                    .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Asha")
                    .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Rao")
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, "asha@example.com");
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
            show(next(login));
        } finally {
            server.stop();
        }
    }

    /** Waits for the screen that activity opens next and starts it. */
    private static Activity next(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException(activity.getLocalClassName() + " opened no screen");
    }

    private static Activity show(Activity activity) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
