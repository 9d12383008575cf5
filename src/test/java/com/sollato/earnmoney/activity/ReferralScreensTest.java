/*
 * Covers the referral screens: the friends-referred list, invite and share, the common web page
 * and the referral-code info screen. Most tests sign users up through the base class and change
 * their state on the web service with api(). They then open a screen with open(), which runs
 * launch first so local data is in place. The friends-referred and invite screens open each other.
 * The FromWhere extra tells each one whether the other opened it, in which case its link closes
 * it. Failing cases point the service at a MockWebServer and expect a dialog and unchanged points.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.OnReferAndEarnUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.lang.reflect.Proxy;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ReferralScreensTest extends AppTestBase {

    /** Stores the earning catalogue (and the user, when one is signed up) as the app does, then opens the screen. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        launch(new Intent());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; idling lets ButterKnife's click debouncing accept the next tap. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent from(int where) {
        // FromWhere is the extra each screen reads to learn which screen opened it.
        return new Intent().putExtra("FromWhere", where);
    }

    @Test
    public void friendsReferredListsTheFriendWhoAppliedTheCode() throws Exception {
        UserVo referrer = signUp(0);
        UserVo friend = signUp(0);
        // The friend applies the referrer's code through the service, which is what the referrer's
        // screen then counts.
        OnReferAndEarnUploadVo refer = new OnReferAndEarnUploadVo();
        refer.email = friend.getEmail();
        refer.referralCode = referrer.getReferralCode();
        api().onReferAndEarn(KEY, FORM, refer).execute();

        FriendsReferredActivity screen = open(FriendsReferredActivity.class, new Intent());
        // The counts arrive after the screen opens, so the test waits for the referred count to
        // read 1.
        waitFor(() -> text(screen, R.id.tvReferred).equals("1"));
        // One referral earns 100 points.
        assertEquals("100", text(screen, R.id.tvEarning));
        RecyclerView list = screen.findViewById(R.id.rvReferralFriends);
        // Robolectric does not lay the list out by itself. Measuring and laying it out creates the
        // first row view, which getChildAt can then return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals(friend.getFirstName() + " " + friend.getLastName(), ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.tvPoints)).getText().toString());

        tap(screen, R.id.tvInviteFriends);
        Intent invite = shadowOf(screen).getNextStartedActivity();
        assertEquals(InviteAndEarnActivity.class.getName(), invite.getComponent().getClassName());
        // 4 tells the invite screen it was opened from this list.
        assertEquals(4, invite.getIntExtra("FromWhere", -1));

        // Opened with 2, meaning from the invite screen, the same link finishes this screen
        // instead of opening another invite screen.
        FriendsReferredActivity fromInvite = Robolectric.buildActivity(FriendsReferredActivity.class, from(2)).setup().get();
        tap(fromInvite, R.id.tvInviteFriends);
        assertTrue(fromInvite.isFinishing());
    }

    @Test
    public void friendsReferredShowsTheServiceRefusal() throws Exception {
        // The user is stored only locally, so the service does not know the email.
        UserVo stranger = new UserVo();
        stranger.setEmail("stranger@example.com");
        db().userDao().insert(stranger);

        // The screen's own request for this email is refused, and the service's message is shown
        // in a dialog.
        Robolectric.buildActivity(FriendsReferredActivity.class).setup();
        assertEquals("User not found", dialogMessage());
    }

    @Test
    public void inviteAndEarnShowsCodeCopiesAndShares() throws Exception {
        String code = signUp(0).getReferralCode();
        InviteAndEarnActivity screen = open(InviteAndEarnActivity.class, new Intent());

        assertEquals(code, text(screen, R.id.tvReferralCode));
        String description = text(screen, R.id.tvShareDescription);
        // The share text quotes 100 points per referral and 40 per invite. The 40 per invite
        // matches the 80 credited for two invites in the next test.
        assertTrue(description, description.contains(" 100 ") && description.contains(" 40 "));

        tap(screen, R.id.llCopyText);
        // The clipboard is read back through the platform service to see what the copy tap placed
        // there.
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral code copied", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.tvShare);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the user's own code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(code));
    }

    @Test
    public void inviteResultIsSentAndTheLinkOpensFriendsReferred() throws Exception {
        UserVo user = signUp(0);
        InviteAndEarnActivity screen = open(InviteAndEarnActivity.class, new Intent());

        tap(screen, R.id.tvInviteFriends);
        // The invite flow is started for a result. The result fed back lists two invitation ids.
        Intent invite = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AppInviteInvitation.ACTION_INVITE, invite.getAction());
        shadowOf(screen).receiveResult(invite, Activity.RESULT_OK,
                new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] {"id1", "id2"}));
        // Two ids give a toast count of 2 and 80 points, 40 for each.
        assertEquals("2 invitations sent", ShadowToast.getTextOfLatestToast());
        assertEquals("80 points added for Invite friends, total 80", dialogMessage());
        EmailUploadVo who = new EmailUploadVo();
        who.email = user.getEmail();
        // The service records both invited friends.
        assertEquals(2, api().getAllPoints(KEY, FORM, who).execute().body().totalInvitedFriends);

        tap(screen, R.id.tvReferredFriendsView);
        Intent friends = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendsReferredActivity.class.getName(), friends.getComponent().getClassName());
        // 2 tells the friends screen it was opened from this one. Opened with 4 instead, the same
        // link finishes the screen.
        assertEquals(2, friends.getIntExtra("FromWhere", -1));

        InviteAndEarnActivity fromFriends = Robolectric.buildActivity(InviteAndEarnActivity.class, from(4)).setup().get();
        tap(fromFriends, R.id.tvReferredFriendsView);
        assertTrue(fromFriends.isFinishing());
    }

    @Test
    public void inviteRefusedByTheServerAddsNoPoint() throws Exception {
        signUp(0);
        InviteAndEarnActivity screen = open(InviteAndEarnActivity.class, new Intent());
        MockWebServer web = new MockWebServer();
        // The mock server is set after the screen opens, so only the invite report gets the 500.
        web.enqueue(new MockResponse().setResponseCode(500).setBody("Server down"));
        useServer(web.url("/").toString());

        tap(screen, R.id.tvInviteFriends);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] {"id1"}));
        assertEquals("Server down", dialogMessage());
        // The total stays at 0, and no points refresh is requested.
        assertEquals("0", text(screen, R.id.tvTotalPoints));
        assertFalse(FeatureFlags.pendingPointsRefresh);
        web.shutdown();
    }

    @Test
    public void webScreenLoadsReloadsAfterAnErrorAndGoesBack() throws Exception {
        signUp(0);
        CommonWebViewActivity screen = open(CommonWebViewActivity.class, new Intent()
                .putExtra("WEBVIEW_TITLE", "FAQ").putExtra("WEBVIEW_URL", "https://earnmoney.example/faq"));
        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("FAQ", text(screen, R.id.tvToolbarTitle));
        assertEquals("https://earnmoney.example/faq", shadow.getLastLoadedUrl());

        // A failed image of the page leaves it shown; a failed page gives way to the reload message.
        for (boolean mainFrame : new boolean[] {false, true}) {
            assertEquals(View.VISIBLE, page.getVisibility());
            // The proxy answers getUrl with an empty Uri and every other call with mainFrame, so
            // isForMainFrame reports the pass's flag.
            shadow.getWebViewClient().onReceivedError(page, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.EMPTY : mainFrame),
                    new WebResourceError() {
                        // The error is a host-lookup failure described as offline.
                        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                        public CharSequence getDescription() { return "offline"; }
                    });
        }
        View reload = screen.findViewById(R.id.reloadMessage);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Tapping the message brings the page back and hides the message.
        tap(screen, R.id.reloadMessage);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, reload.getVisibility());

        // With history, back goes back one step in the page and the screen stays open.
        shadow.setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadow.setCanGoBack(false);
        // With no history left, back closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void referralInfoShowsTheReferrerAndContinueCloses() throws Exception {
        // launch runs with no user signed up. The referrer's details are then put in preferences
        // before the screen is created and reads them.
        launch(new Intent());
        PrefManager.setString("PREF_APP_INVITE_FIRST_NAME", "Ravi");
        PrefManager.setString("PREF_APP_INVITE_LAST_NAME", "Kumar");
        PrefManager.setString("PREF_APP_INVITE_REFERRAL_CODE", "RAVI0001");
        ApplyReferralCodeInfoActivity screen = Robolectric.buildActivity(ApplyReferralCodeInfoActivity.class).setup().get();

        assertEquals("Ravi Kumar", text(screen, R.id.tvReferredByName));
        assertEquals("RAVI0001", text(screen, R.id.tvReferralCode));
        // The description quotes the 100-point referral reward.
        assertTrue(text(screen, R.id.tvReferralDescription).contains(" 100 "));
        tap(screen, R.id.tvContinueEarning);
        assertTrue(screen.isFinishing());
    }
}
