/*
 * Opens Home on its Offers tab and taps each offer card, playing the part of every screen, dialog
 * and SDK result the card leads to. It then checks the points message, toasts, counters and
 * preferences that follow. The helpers share the current Home through a field: tap clicks one of
 * its views, tapForResult takes the screen it started for result, play runs that screen and
 * returns its answer to Home, and message reads and closes the newest dialog that has a message.
 * Calling open() again replaces Home, so later taps go to the new one. The last test covers Home's
 * ad consent through the request that the Offers fragment's rewarded ad carries.
 */
package com.sollato.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.share.widget.ShareDialog;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.UserVo;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;


/** The offers, and Home's ad consent, from the Offers tab of Home. */
public class OffersFragmentTest extends AppTestBase {
    /**
     * The signed-up user whose email and referral code the checks compare against.
     */
    private UserVo user;
    private HomeActivity home;

    private void open() throws Exception {
        home = (HomeActivity) launch(new Intent());
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private void tap(int id) throws Exception {
        // The waits around the click let work already queued, and work the click queues, run
        // before the next step reads Home.
        waitFor(() -> true);
        view(id).performClick();
        waitFor(() -> true);
    }

    /** Taps the card and returns the screen it started for result, checking the request code. */
    private Intent tapForResult(int card, int requestCode) throws Exception {
        tap(card);
        ShadowActivity.IntentForResult started =
                waitFor(() -> shadowOf(home).getNextStartedActivityForResult());
        // Requests started from a fragment carry the fragment's index in the upper 16 bits, so
        // only the low 16 bits are compared.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started.intent;
    }

    /** Runs the screen started and hands Home what it answered, as Android does. */
    private void play(Intent started, Consumer<Activity> asUser) throws Exception {
        // The screen's class is taken from the started intent and the screen is built with that
        // same intent, so it sees the extras Home put in.
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        asUser.accept(screen);
        // The screen must have finished itself before its result is handed back.
        assertTrue(screen.isFinishing());
        // receiveResult delivers the screen's result code and data to Home's onActivityResult, as
        // returning from the screen would.
        shadowOf(home).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The message of the newest dialog showing one, which is then closed. */
    private static String message() throws Exception {
        Dialog dialog = waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Dialogs are searched newest first, skipping ones already closed and ones whose
            // message view is absent or empty.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
                if (m != null && m.getText().length() > 0) return d;
            }
            return null;
        });
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Closing the dialog lets the next call find the next dialog rather than this one again.
        dialog.dismiss();
        return text;
    }

    private RewardedVideoAd ad() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The ad is private to OffersFragment, so it is read by field name; null is returned
            // when no Offers fragment is attached.
            if (f instanceof OffersFragment) return ReflectionHelpers.getField(f, "rewardedVideoAd");
        }
        return null;
    }

    @Test
    public void dailyCheckInAfterAWatchedAdOncePerDay() throws Exception {
        user = signUp(0);
        open();
        tap(R.id.cvDailyCheckIn); // the stand-in plays the loaded ad through, then closes it
        // A total of 20 after a zero-point sign-up means this check-in is the only credit so far.
        assertEquals("20 points added for Daily check-in, total 20", message());
        waitFor(() -> "20".contentEquals(((TextView) view(R.id.tvTotalPoints)).getText()));
        EmailUploadVo email = new EmailUploadVo();
        email.email = user.getEmail();
        // The server's history starts with type 6, the check-in just made.
        assertEquals(6, api().getHistory(KEY, FORM, email)
                .execute().body().history.get(0).getType());

        tap(R.id.cvDailyCheckIn);
        assertEquals("You have already checked in today", message());

        // With the ad destroyed nothing is loaded, so the card asks for a video instead of
        // checking in.
        ad().destroy(home); // no ad loaded
        tap(R.id.cvDailyCheckIn);
        assertEquals("You have to watch one video ad to continue. Please try again after few seconds...",
                ShadowToast.getTextOfLatestToast());
    }

    private Dialog enterReferralCode(String code) throws Exception {
        tap(R.id.cvReferralCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etReferralCode)).setText(code);
        dialog.findViewById(R.id.tvSubmit).performClick();
        return dialog;
    }

    @Test
    public void referralCodeDialogChecksAndAppliesTheCode() throws Exception {
        user = signUp(0); // Home shows the first user stored
        // A second user supplies a valid code that is not Home's own.
        String friendsCode = signUp(0).getReferralCode();
        open();
        Dialog dialog = enterReferralCode("ABC12");
        // ABC12 is rejected by the dialog itself, with an error on the input layout and no server
        // message.
        assertEquals(home.getString(R.string.enterReferralCode),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.tilReferralCode)).getError()));
        dialog.dismiss();

        enterReferralCode(user.getReferralCode());
        assertEquals("You cannot use your own referral code", message());
        // A refused code leaves the card showing; only an applied code hides it and sets the
        // preference.
        assertEquals(View.VISIBLE, view(R.id.cvReferralCode).getVisibility());

        enterReferralCode(friendsCode);
        assertEquals("100 points added for Referral code, total 100", message());
        assertEquals(View.GONE, view(R.id.cvReferralCode).getVisibility());
        assertTrue(PrefManager.getBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false));
    }

    @Test
    public void storedInviteCodeIsAppliedWhenOffersOpenUnlessItIsOwn() throws Exception {
        user = signUp(0); // Home shows the first user stored
        String friendsCode = signUp(0).getReferralCode();
        PrefManager.setString("PREF_APP_INVITE_REFERRAL_CODE", user.getReferralCode());
        open();
        // The stored code is Home's own, so it is refused with error_referral_code.
        assertEquals(home.getString(R.string.error_referral_code), message());
        // The code is stored as empty rather than removed, which is why the null default is not
        // returned. Either outcome clears the code so it is not applied again.
        assertEquals("", PrefManager.getString("PREF_APP_INVITE_REFERRAL_CODE", null));

        PrefManager.setString("PREF_APP_INVITE_REFERRAL_CODE", friendsCode);
        // A new Home is opened, and the stored friend's code is applied without any tap.
        open();
        assertEquals("100 points added for Referral code, total 100", message());
        assertEquals("", PrefManager.getString("PREF_APP_INVITE_REFERRAL_CODE", null));
        assertEquals(View.GONE, view(R.id.cvReferralCode).getVisibility());
    }

    @Test
    public void referralCardCountsDownADayFromFirstEntryThenHides() throws Exception {
        signUp(0);
        // An entry 24 h 1 min ago is a minute past the day, so the card hides on opening and
        // records that.
        PrefManager.setLong("PREF_ENTER_TIME", System.currentTimeMillis() - Duration.ofHours(24).plusMinutes(1).toMillis());
        open();
        assertEquals(View.GONE, view(R.id.cvReferralCode).getVisibility());
        assertTrue(PrefManager.getBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false));

        // The flag is cleared so the second Home decides from the entry time alone.
        PrefManager.setBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false);
        // An entry 23 h 50 min ago leaves about 10 minutes, so the countdown reads 0h with some
        // minutes and seconds.
        PrefManager.setLong("PREF_ENTER_TIME", System.currentTimeMillis() - Duration.ofHours(24).minusMinutes(10).toMillis());
        open();
        waitFor(() -> true);
        String text = ((TextView) view(R.id.tvEnterCoin)).getText().toString();
        assertTrue(text, text.matches("Enter a friend's referral code and earn 100 points\\. Ends in 0h \\d+m \\d+s"));
        assertEquals(View.VISIBLE, view(R.id.cvReferralCode).getVisibility());

        // Running the main looper 10 minutes forward takes the countdown to zero, which hides the
        // card and sets the preference.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(View.GONE, view(R.id.cvReferralCode).getVisibility());
        assertTrue(PrefManager.getBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false));
    }

    @Test
    public void inviteResultSendsTheInvitationIds() throws Exception {
        user = signUp(0);
        open();
        Intent invite = tapForResult(R.id.cvInviteFriends, 9);
        // The invitation's deep link carries the user's code under the same key the splash copies
        // into preferences.
        assertTrue(invite.getParcelableExtra(AppInviteInvitation.EXTRA_DEEP_LINK).toString()
                .endsWith("PREF_APP_INVITE_REFERRAL_CODE=" + user.getReferralCode()));
        shadowOf(home).receiveResult(invite, Activity.RESULT_OK, new Intent()
                .putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"inv-1", "inv-2"}));
        assertEquals("2 invitations sent", ShadowToast.getTextOfLatestToast());
        // Two invitation ids earn 80 points, and the invited count then reads 2 out of 50.
        assertEquals("80 points added for Invite friends, total 80", message());
        waitFor(() -> "2/50".contentEquals(((TextView) view(R.id.tvTotalInvitedFriends)).getText()));

        // A cancelled invite only shows a failure toast; no points message is awaited.
        shadowOf(home).receiveResult(tapForResult(R.id.cvInviteFriends, 9), Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.app_invite_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLikeOnReturnAndShareOnResult() throws Exception {
        signUp(0);
        open();
        tap(R.id.cvLikeOnFb);
        // Liking opens the page directly, not for result. The credit comes when Home pauses and
        // resumes, as on coming back from the page.
        assertEquals("https://www.facebook.com/sampleapp", shadowOf(home).getNextStartedActivity().getDataString());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("15 points added for Like on Facebook, total 15", message());

        Intent share = tapForResult(R.id.cvShareOnFb, ShareDialog.REQUEST_CODE);
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));
        // The 15 points from the like plus 25 for the share give the total of 40.
        assertEquals("25 points added for Share on Facebook, total 40", message());
    }

    @Test
    public void twitterFollowAndShareThroughTheComposer() throws Exception {
        signUp(0);
        open();
        Intent follow = tapForResult(R.id.cvFollowOnTwitter, 8);
        assertEquals("https://twitter.com/sampleapp", follow.getDataString());
        shadowOf(home).receiveResult(follow, Activity.RESULT_CANCELED, null); // as a browser answers
        assertEquals("15 points added for Follow on Twitter, total 15", message());

        // Sharing first signs in to Twitter. A successful sign-in result with a user id and name
        // makes Home start the tweet composer.
        Intent authorize = tapForResult(R.id.cvShareTwitter, TwitterAuthClient.REQUEST_CODE);
        shadowOf(home).receiveResult(authorize, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 42L).putExtra(TwitterAuthClient.EXTRA_USER_NAME, "tester"));
        Intent composer = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ComposerActivity.ACTION_COMPOSE, composer.getAction());
        assertEquals("tester", composer.getStringExtra(ComposerActivity.EXTRA_USER_NAME));
        // The image is the graphic file the splash saves in the app's files.
        assertTrue(composer.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI).toString().endsWith("/feature_graphics.jpg"));

        // The composer reports a posted tweet by this broadcast, and Home credits the share on
        // receiving it.
        home.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 7L));
        assertEquals("25 points added for Share on Twitter, total 40", message());
    }

    @Test
    public void fyberOfferWallCreditsTheCompletedOffer() throws Exception {
        signUp(0);
        open();
        play(tapForResult(R.id.cvFyberOffers, 1234),
                wall -> ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick());
        assertEquals("50 points added for Offer wall, total 50", message());

        // Leaving the wall with back completes no offer, so it earns nothing and shows a toast
        // instead.
        play(tapForResult(R.id.cvFyberOffers, 1234), Activity::onBackPressed);
        waitFor(() -> true);
        assertEquals("Please complete all the steps to earn points.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fyberVideoWatchedToTheEndOrClosedEarly() throws Exception {
        signUp(0);
        open();
        play(tapForResult(R.id.cvFyberVideo, 5678),
                video -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                        video.getIntent().getIntExtra(RewardedVideoActivity.EXTRA_DURATION, 0) + 200)));
        assertEquals("10 points added for Rewarded video, total 10", message());

        play(tapForResult(R.id.cvFyberVideo, 5678), video -> {
            ArrayList<View> close = new ArrayList<>();
            // The close button is found by its content description and tapped before the video
            // ends.
            video.getWindow().getDecorView().findViewsWithText(close, "closeButton", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            close.get(0).performClick();
        });
        waitFor(() -> true);
        assertEquals(home.getString(R.string.err_watch_entire_video), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Home keeps a stored consent choice (1 is unknown: outside the EEA it becomes
     * personalized, inside it the form asks) and only non-personalized requests carry npa=1.
     */
    @Test
    public void storedConsentIsKeptAndOnlyNonPersonalizedRequestsCarryNpa() throws Exception {
        signUp(0);
        // With a German default locale, a stored 1 stays 1 and a dialog other than a progress
        // dialog is showing, while requests carry npa=1.
        Locale.setDefault(Locale.GERMANY);
        PrefManager.setInt("ADMOB_USER_CONSENT", 1);
        open();
        assertEquals(1, PrefManager.getInt("ADMOB_USER_CONSENT", 0));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !(d instanceof ProgressDialog)));
        assertEquals("1", npa());
        Locale.setDefault(Locale.US);
        // Under a US locale each stored value maps to the one kept: 1 becomes 2, while 2, 3 and 4
        // stay as they are. Only 3 gets npa=1.
        int[][] storedThenKept = {{1, 2}, {2, 2}, {3, 3}, {4, 4}};
        for (int[] consent : storedThenKept) {
            PrefManager.setInt("ADMOB_USER_CONSENT", consent[0]);
            open();
            assertEquals(consent[1], PrefManager.getInt("ADMOB_USER_CONSENT", 0));
            assertEquals("consent " + consent[0], consent[1] == 3 ? "1" : null, npa());
        }
    }

    private String npa() {
        // Home's choice reaches AdMob as network extras on the ad's request; with no extras bundle
        // there is no npa at all.
        Bundle extras = ad().getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }
}
