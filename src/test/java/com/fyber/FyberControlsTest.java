/*
 * Robolectric tests, on AppTestBase, for three Fyber-package classes. They cover the countdown
 * view's label and arc, and the video screen's dialog that asks before an ad tap leaves the video.
 * They also check that a video request builds ads carrying its id. latestDialog and press drain
 * the main looper before reading or clicking the newest dialog, because a dialog button click
 * reaches its listener through a posted message.
 */
package com.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ads.videos.RewardedVideoAd;
import com.fyber.ads.videos.clickthrough.RewardedVideoClickthroughBrowserListener;
import com.fyber.ads.videos.clickthrough.RewardedVideoRequest;
import com.fyber.c.countdown.CountdownView;
import com.fyber.core.view.AdContainer;
import com.sollato.earnmoney.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app's own Fyber controls, as the Fyber stand-in's video screen uses them. */
public class FyberControlsTest extends AppTestBase {

    @Test
    public void countdownShowsRoundedTimeLeftAndShrinksItsArc() {
        // 125000 ms is 125 s, so 2 min 5 s, shown as 2:05 with the full 360° arc.
        CountdownView countdown = new CountdownView(RuntimeEnvironment.getApplication(), 125000);
        TextView label = (TextView) countdown.getChildAt(0);
        Object arc = ((LayerDrawable) countdown.getBackground()).getDrawable(0);
        assertEquals("2:05", label.getText().toString());
        // The arc's sweepAngle is private, so the test reads it by reflection.
        assertEquals(360f, ReflectionHelpers.<Float>getField(arc, "sweepAngle"), 0.01f);

        // 62500 ms elapsed leaves 62500 ms, which rounds up to 63 s (1:03), and the arc is
        // 62500/125000 of 360 = 180°.
        countdown.updateProgress(62500); // half left
        assertEquals("1:03", label.getText().toString());
        assertEquals(180f, ReflectionHelpers.<Float>getField(arc, "sweepAngle"), 0.01f);
        countdown.updateProgress(65850); // 59150 ms left, rounded up by 850 ms
        assertEquals("1:00", label.getText().toString());
        // One more millisecond leaves 59149 ms, which rounds up to 59 s; under a minute the label
        // drops the minutes part.
        countdown.updateProgress(65851);
        assertEquals("59", label.getText().toString());
        countdown.updateProgress(125001); // past the end: kept
        assertEquals("59", label.getText().toString());
    }

    /**
     * Idles the main looper first so a dialog whose show was posted is counted, then casts the
     * newest dialog to AlertDialog.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks and idles again, so the posted listener has run before the test checks its effect.
     */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnTheAdAsksBeforeLeavingTheVideo() {
        // The video length, 15000 ms, reaches the screen through EXTRA_DURATION.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardedVideoActivity.class)
                .putExtra(RewardedVideoActivity.EXTRA_DURATION, 15000);
        RewardedVideoActivity video = Robolectric.buildActivity(RewardedVideoActivity.class, intent).setup().get();
        // The content root's first child is the AdContainer, and the container's first child is
        // the ad view that receives the taps.
        AdContainer container = (AdContainer) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);

        container.getChildAt(0).performClick(); // the ad leads to the store
        // A store link gets the market-specific message.
        assertEquals(Fyber.Settings.UIStringIdentifier.RV_REDIRECT_DIALOG_MESSAGE_MARKET.text,
                shadowOf(latestDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE); // No: the video goes on
        assertFalse(video.isFinishing());
        // A second tap reopens the dialog; Yes then opens the store page of the app's own package.
        container.getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + video.getPackageName(), shadowOf(video).getNextStartedActivity().getDataString());

        // A web link opened through the click-through listener gets the default message instead.
        new RewardedVideoClickthroughBrowserListener().open(container, null, Uri.parse("https://example.com/offer"));
        assertEquals(Fyber.Settings.UIStringIdentifier.RV_REDIRECT_DIALOG_MESSAGE_DEFAULT.text,
                shadowOf(latestDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE); // No without an overlay closes the ad
        assertTrue(video.isFinishing());
        // Closing this way reports CLOSE_ABORTED under ENGAGEMENT_STATUS in the result intent.
        assertEquals("CLOSE_ABORTED", shadowOf(video).getResultIntent().getStringExtra("ENGAGEMENT_STATUS"));
    }

    @Test
    public void videoRequestMakesAdsCarryingItsId() {
        // buildAd's result is cast to RewardedVideoAd; the id given to the request is the one the
        // ad reports.
        RewardedVideoAd ad = (RewardedVideoAd) new RewardedVideoRequest("request-7", "app", null).buildAd();
        assertEquals("request-7", ad.getId());
    }
}
