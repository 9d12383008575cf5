package com.sollato.earnmoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home's Earnings (job 6) and Payout (job 7) tabs against the web-service stand-in. */
public class TabsTest extends AppTestBase {

    /** Runs the launcher to Home, keeping Home's controller to recreate or resume it. */
    private static ActivityController<HomeActivity> home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(HomeActivity.class, waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup();
    }

    /** Selects the tab and waits until its list shows n rows. */
    private static RecyclerView rows(Activity home, int tab, int list, int n) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        RecyclerView rv = home.findViewById(list);
        return waitFor(() -> rv.getChildCount() == n ? rv : null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsTabShowsHistoryAndKeepsItAcrossRecreation() throws Exception {
        UserVo user = signUp(25);
        EmailUploadVo email = new EmailUploadVo();
        email.email = user.getEmail();
        api().onDailyCheckIn(KEY, FORM, email).execute();
        ActivityController<HomeActivity> home = home();

        RecyclerView rv = rows(home.get(), 1, R.id.rvEarnings, 2);
        View checkIn = rv.getChildAt(0), spin = rv.getChildAt(1);
        assertEquals("Today|Daily check-in|20", text(checkIn, R.id.tvDay) + "|" + text(checkIn, R.id.tvType) + "|" + text(checkIn, R.id.tvPoints));
        assertEquals("Today|Lucky spin|25", text(spin, R.id.tvDay) + "|" + text(spin, R.id.tvType) + "|" + text(spin, R.id.tvPoints));
        assertEquals(R.drawable.lucky_spin, shadowOf(((ImageView) spin.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, spin.findViewById(R.id.tvYear).getVisibility());
        assertTrue(text(spin, R.id.tvTime).matches("Time \\d\\d:\\d\\d [AP]M"));

        home.recreate();
        assertEquals("Daily check-in", text(rows(home.get(), 1, R.id.rvEarnings, 2).getChildAt(0), R.id.tvType));
    }

    @Test
    public void payoutTabShowsRequestsAndServerMessageInline() throws Exception {
        RedeemPointsUploadVo redeem = new RedeemPointsUploadVo();
        redeem.email = signUp(1500).getEmail();
        redeem.pointsToRedeem = 1000;
        redeem.countryId = 1;
        api().redeemPoints(KEY, FORM, redeem).execute();
        ActivityController<HomeActivity> home = home();

        View row = rows(home.get(), 2, R.id.rvPayout, 1).getChildAt(0);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.rlHeader).getVisibility());
        assertEquals("1000", ((TextView) home.get().findViewById(R.id.tvTotalPayout)).getText().toString());
        assertEquals("Requested on : " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(row, R.id.tvReqDate));
        assertEquals("1000|Status : Pending", text(row, R.id.tvPoints) + "|" + text(row, R.id.tvRedeemStatus));

        // A refresh answered with another status shows the server's message in the tab itself.
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"Payouts are paused\"}"));
        useServer(web.url("/").toString());
        FeatureFlags.pendingPayoutRefresh = true;
        home.pause().resume();
        TextView error = home.get().findViewById(R.id.tvErrorMessage);
        assertEquals("Payouts are paused", waitFor(() -> error.getVisibility() == View.VISIBLE ? error.getText().toString() : null));
        assertTrue(web.takeRequest().getPath().endsWith("/GetRedeemHistory"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        web.shutdown();
    }
}
