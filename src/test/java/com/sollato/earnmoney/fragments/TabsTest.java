/*
 * Opens Home and checks its Earnings and Payout tabs, first against the service that api() also
 * calls, then against MockWebServer instances installed with useServer. Rows are read from the
 * tab's RecyclerView once the expected count is laid out. Two tests use a server that answers the
 * tab calls 300 ms late, so Home can be recreated or closed before its answers arrive. The last
 * test swaps servers partway through, so that a resumed Home refreshes its payouts.
 */
package com.sollato.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.activity.SplashActivity;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.RedeemPointsUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home's Earnings and Payout tabs against the web-service stand-in. */
public class TabsTest extends AppTestBase {

    /** Runs the launcher to Home, keeping Home's controller to recreate or resume it. */
    private static ActivityController<HomeActivity> home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Home is built from the intent the splash started, so it opens as it would after a real
        // launch.
        return Robolectric.buildActivity(HomeActivity.class, waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup();
    }

    /** Selects the tab and waits until its list shows n rows. */
    private static RecyclerView rows(Activity home, int tab, int list, int n) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        RecyclerView rv = home.findViewById(list);
        // Counting children means the rows are laid out, not just held by the adapter.
        return waitFor(() -> rv.getChildCount() == n ? rv : null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsTabShowsHistoryAndKeepsItAcrossRecreation() throws Exception {
        // signUp(25) leaves a 25-point Lucky spin in the history, as the second row shows.
        UserVo user = signUp(25);
        EmailUploadVo email = new EmailUploadVo();
        email.email = user.getEmail();
        // This check-in, made after sign-up, is listed first.
        api().onDailyCheckIn(KEY, FORM, email).execute();
        ActivityController<HomeActivity> home = home();

        RecyclerView rv = rows(home.get(), 1, R.id.rvEarnings, 2);
        View checkIn = rv.getChildAt(0), spin = rv.getChildAt(1);
        assertEquals("Today|Daily check-in|20", text(checkIn, R.id.tvDay) + "|" + text(checkIn, R.id.tvType) + "|" + text(checkIn, R.id.tvPoints));
        assertEquals("Today|Lucky spin|25", text(spin, R.id.tvDay) + "|" + text(spin, R.id.tvType) + "|" + text(spin, R.id.tvPoints));
        assertEquals(R.drawable.lucky_spin, shadowOf(((ImageView) spin.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        // Both rows are dated today, so the year is hidden.
        assertEquals(View.GONE, spin.findViewById(R.id.tvYear).getVisibility());
        assertTrue(text(spin, R.id.tvTime).matches("Time \\d\\d:\\d\\d [AP]M"));

        // After recreation Home must show the same rows in the same order.
        home.recreate();
        assertEquals("Daily check-in", text(rows(home.get(), 1, R.id.rvEarnings, 2).getChildAt(0), R.id.tvType));
    }

    /**
     * A web service whose Earnings and Payout answers come late: GetHistory with the next of
     * histories, GetRedeemHistory with the next of payouts ("" for one pending request). Answers
     * how many histories were asked for.
     */
    private static AtomicInteger slowServer(String[] histories, String[] payouts) throws Exception {
        AtomicInteger history = new AtomicInteger(), payout = new AtomicInteger();
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Request paths are matched by their suffix, so the path of the server's base URL
                // does not matter.
                String path = request.getPath();
                // Each counter picks the next canned answer, so each array must hold one answer
                // per call the test causes.
                String body = path.endsWith("/GetHistory") ? histories[history.getAndIncrement()]
                        : path.endsWith("/GetRedeemHistory") ? payouts[payout.getAndIncrement()] : "{\"status\":1}";
                // Tab answers are held back 300 ms; every other call gets an immediate status 1.
                return new MockResponse().setBodyDelay(body.equals("{\"status\":1}") ? 0 : 300, TimeUnit.MILLISECONDS)
                        .setBody(body.isEmpty() ? "{\"status\":1,\"totalPaid\":\"500\",\"history\":[{\"requestedOn\":\"18122026101500\","
                                + "\"requestedPoints\":\"500\",\"status\":\"Pending\"}]}" : body);
            }
        });
        useServer(web.url("/").toString());
        return history;
    }

    @Test
    public void payoutLoadsAgainWhenRecreatedBeforeItsAnswer() throws Exception {
        signUp(0);
        // Two payout answers are queued, one for the first Home and one for the recreated Home,
        // which asks again.
        slowServer(new String[] {"{\"status\":1}"}, new String[] {"", ""});
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home is recreated while the first payout answer is still 300 ms away.
        home.recreate();
        assertEquals("500", text(rows(home.get(), 2, R.id.rvPayout, 1).getChildAt(0), R.id.tvPoints));
    }

    @Test
    public void lateAnswersAfterHomeClosedAreDropped() throws Exception {
        signUp(0);
        // A refusal, then failures (no JSON), reaching the tabs of a closed Home.
        AtomicInteger histories = slowServer(new String[] {"{\"status\":0,\"message\":\"Try later\"}", "down"},
                new String[] {"down", "down"});
        for (int i = 1; i <= 2; i++) {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            // Copied into an effectively final local so that the lambda can read it.
            int asked = i;
            // Home is closed only once its history request has reached the server, so the answer
            // is still pending when it is destroyed.
            waitFor(() -> histories.get() == asked);
            home.pause().stop().destroy();
            // finishWebCalls and then idling the main looper deliver the late answers to the
            // destroyed Home; the test fails only if that throws.
            finishWebCalls();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void payoutTabShowsRequestsAndServerMessageInline() throws Exception {
        RedeemPointsUploadVo redeem = new RedeemPointsUploadVo();
        // The 1500 points given at sign-up cover the 1000-point request.
        redeem.email = signUp(1500).getEmail();
        redeem.pointsToRedeem = 1000;
        redeem.countryId = 1;
        api().redeemPoints(KEY, FORM, redeem).execute();
        ActivityController<HomeActivity> home = home();

        View row = rows(home.get(), 2, R.id.rvPayout, 1).getChildAt(0);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.rlHeader).getVisibility());
        // The header total includes the pending 1000 points.
        assertEquals("1000", ((TextView) home.get().findViewById(R.id.tvTotalPayout)).getText().toString());
        // The request was made today, and its date is shown as dd-MM-yyyy.
        assertEquals("Requested on : " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(row, R.id.tvReqDate));
        assertEquals("1000|Status : Pending", text(row, R.id.tvPoints) + "|" + text(row, R.id.tvRedeemStatus));

        // A refresh answered with another status shows the server's message in the tab itself.
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"Payouts are paused\"}"));
        useServer(web.url("/").toString());
        // With this flag Home refreshes the pending payout on resume, and the new server's only
        // answer is a refusal.
        FeatureFlags.pendingPayoutRefresh = true;
        home.pause().resume();
        TextView error = home.get().findViewById(R.id.tvErrorMessage);
        assertEquals("Payouts are paused", waitFor(() -> error.getVisibility() == View.VISIBLE ? error.getText().toString() : null));
        // The one request the new server received is GetRedeemHistory.
        assertTrue(web.takeRequest().getPath().endsWith("/GetRedeemHistory"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's message appears in the tab only, with no dialog left open.
        assertTrue(dialog == null || !dialog.isShowing());
        web.shutdown();
    }
}
