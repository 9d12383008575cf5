/*
 * Drives the login screen under Robolectric through both social sign-in paths and checks what ends
 * up stored. Each test starts from a freshly set-up screen. A tap first asks for the phone-state
 * permission, and only once it is granted does the screen start the provider's sign-in for a
 * result. The test feeds that result back with receiveResult, then checks the local database, the
 * preferences and the web service's record for the same email, read through the base class's
 * api(). Error cases point the service at a MockWebServer and expect a dialog and no stored user.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.UpdateProfileUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

    /**
     * Rebuilt before every test, so no pending permission request or started intent carries over
     * from another test.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        // setup() runs create, start and resume, so the login buttons are laid out and clickable.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void googleSignInAsksForPhoneStateThenSavesUserAndOpensHome() throws Exception {
        login.findViewById(R.id.rlGPlusLogin).performClick();
        // The click must have requested a permission. Its request code is sent back below so the
        // screen can match the answer to its own request.
        ShadowActivity.PermissionsRequest ask = shadowOf(login).getLastRequestedPermission();
        assertEquals(1, ask.requestCode);
        // Nothing after the ask: sign-in waits for the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivityForResult().intent.getAction());

        // Denied for good: the snackbar leads to the app's settings; back from there, sign-in goes on.
        login.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper lets the snackbar posted for the denial appear before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.message_no_phone_state_permission_snackbar),
                ((TextView) login.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        login.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The settings screen is started for a result, which is how the screen learns the user
        // came back from it.
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The permission is granted before the return so the check made on coming back passes. The
        // result code is CANCELED, which shows the return alone is enough for sign-in to go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        // By the time sign-in starts, a device id is already stored in preferences.
        assertEquals("test-device", PrefManager.getString("PREF_APP_DEVICE_ID", ""));

        // A result without an account saves nobody.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Any work posted by the canceled result runs before the database is checked, so an empty
        // table means nothing was saved, not that nothing was saved yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db().userDao().getAll().isEmpty());

        // nanoTime keeps the address new on each run, so it cannot match a user stored by an
        // earlier test.
        String email = "asha" + System.nanoTime() + "@example.com";
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Asha")
                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Rao")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, email));
        // Home must be started and the login screen finishing before the stored user is checked.
        assertHomeStarted();
        assertSaved(email, "Asha", "Rao");
    }

    @Test
    public void facebookSignInReadsGraphMeThenSavesUserAndOpensHome() throws Exception {
        login.findViewById(R.id.rlFBLogin).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(login).getLastRequestedPermission();
        // The grant is made on the shadow application before the answer is delivered, so any later
        // permission check by the screen agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent fbLogin = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, fbLogin.getAction());

        String email = "ravi" + System.nanoTime() + "@example.com";
        shadowOf(login).receiveResult(fbLogin, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, "1001")
                .putExtra(LoginManager.EXTRA_NAME, "Ravi Kumar")
                .putExtra(LoginManager.EXTRA_EMAIL, email));
        assertHomeStarted();
        // The single name field "Ravi Kumar" is split on its space into first name Ravi and last
        // name Kumar.
        UserVo user = assertSaved(email, "Ravi", "Kumar");
        // The picture address is built from the Facebook id 1001. Only its start is compared,
        // since a width value follows it.
        assertTrue(user.getProfilePicUrl(), user.getProfilePicUrl().startsWith("http://graph.facebook.com/1001/picture?width="));
        // This path records 1 as the login kind.
        assertEquals(1, PrefManager.getInt("PREF_LOGIN_WITH_FB_OR_G_PLUS", 0));
    }

    @Test
    public void facebookResultReachingARecreatedScreenIsPassedOver() {
        Bundle saved = new Bundle();
        saved.putInt("LOGIN_WITH", 1);
        // The bundle is handed to onCreate as saved state, so the screen starts as a recreated one
        // with LOGIN_WITH set to 1.
        LoginActivity recreated = Robolectric.buildActivity(LoginActivity.class).setup(saved).get();
        // The result carries an empty intent, and the only check is that no user gets stored from
        // it.
        recreated.onActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertTrue(db().userDao().getAll().isEmpty());
    }

    @Test
    public void profileRefusedOrServerErrorShowsMessageAndSavesNobody() throws Exception {
        MockWebServer web = new MockWebServer();
        // Two responses are queued and served in order, one per loop pass: a refusal with status 0
        // and its message, then a 500 whose body is plain text.
        web.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"Email is blocked\"}"));
        web.enqueue(new MockResponse().setResponseCode(500).setBody("Server down"));
        // useServer points the app's API calls at the mock server for the rest of this test.
        useServer(web.url("/").toString());
        // Granted up front, so each tap skips the permission ask and goes straight to sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        for (String message : new String[]{"Email is blocked", "Server down"}) {
            login.findViewById(R.id.rlGPlusLogin).performClick();
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                    new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "blocked@example.com"));
            // The dialog shows the service's message for the refusal and the raw body for the
            // server error.
            assertEquals(message, dialogMessage());
            // Dismissed so the next pass reads its own dialog rather than this one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(db().userDao().getAll().isEmpty());
        // After both failures the screen stays open for another try.
        assertFalse(login.isFinishing());
        web.shutdown();
    }

    /** Waits until the login screen starts Home (other started screens are passed over) and closes. */
    private void assertHomeStarted() throws Exception {
        // Each poll takes the next started intent off the queue. Screens started before Home are
        // consumed and skipped until Home is found.
        waitFor(() -> {
            Intent started = shadowOf(login).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        assertTrue(login.isFinishing());
    }

    /** The one stored user, with the referral code the web service keeps for that email. */
    private static UserVo assertSaved(String email, String firstName, String lastName) throws Exception {
        // Reads the first row. The tests reach here with a single stored user.
        UserVo user = db().userDao().getAll().get(0);
        // Joining the three fields lets one assertion report all of them on a mismatch.
        assertEquals(email + " " + firstName + " " + lastName,
                user.getEmail() + " " + user.getFirstName() + " " + user.getLastName());
        // Sending a profile update with only the email returns the service's record for that
        // address. Its referral code must equal the one stored locally.
        UpdateProfileUploadVo same = new UpdateProfileUploadVo();
        same.email = email;
        assertEquals(api().updateProfile(KEY, FORM, same)
                .execute().body().referralCode, user.getReferralCode());
        return user;
    }
}
