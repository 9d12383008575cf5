/*
 * Drives SplashActivity under Robolectric through three launches: a first run with no stored user,
 * an invite deep link for a signed-up user, and two launches answered by a failing web service.
 * Each test checks what the splash leaves behind. That is the next screen, the stored reward
 * catalogue, the saved graphic file and the invite preferences, or else an error dialog with no
 * next screen.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.utils.PrefManager;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void withoutUserStoresCatalogueAndOpensLogin() throws Exception {
        // With no user stored the launch ends on the login screen, and by then the catalogue and
        // the graphic have already been saved.
        Activity next = launch(new Intent(Intent.ACTION_MAIN));

        assertTrue(next instanceof LoginActivity);
        assertEquals(20, db().rewardsDao().findByType(6).points);
        assertTrue(new File(next.getFilesDir(), "feature_graphics.jpg").length() > 0);
    }

    @Test
    public void inviteLinkIsStoredAndShownOverHome() throws Exception {
        signUp(0);
        // The query parameter names are the PrefManager keys that the splash copies into
        // preferences, as the last two checks read back.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://earnmoney.example/invite"
                + "?PREF_APP_INVITE_FIRST_NAME=Ravi&PREF_APP_INVITE_LAST_NAME=Kumar&PREF_APP_INVITE_REFERRAL_CODE=RAVI0001"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        // The referral info is started last, so it shows on top of Home.
        assertEquals(ApplyReferralCodeInfoActivity.class.getName(), waitFor(() -> shadowOf(splash).getNextStartedActivity()).getComponent().getClassName());
        // The second call returns Home, which was started before the info screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("RAVI0001", PrefManager.getString("PREF_APP_INVITE_REFERRAL_CODE", ""));
        assertEquals("Kumar", PrefManager.getString("PREF_APP_INVITE_LAST_NAME", ""));
    }

    @Test
    public void serverErrorIsShownAndTheSplashStays() throws Exception {
        MockWebServer web = new MockWebServer();
        // Each splash takes one queued answer in turn. The first gets status 0 with a message,
        // which is shown as is; the second gets HTTP 500, whose raw body becomes the dialog text.
        web.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"Maintenance\"}"));
        web.enqueue(new MockResponse().setResponseCode(500).setBody("Server down"));
        useServer(web.url("/").toString());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Maintenance", dialogMessage());
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Server down", dialogMessage());
        // A null next activity means neither splash moved on after its error.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        web.shutdown();
    }
}
