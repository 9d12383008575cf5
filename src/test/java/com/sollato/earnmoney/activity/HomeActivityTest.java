/*
 * Robolectric tests for the home screen, run against the local web service. They cover tabs,
 * server totals and drawer header, a start with nothing stored, a refusal from the totals call,
 * and the back key. They also cover refreshes asked for by other screens, drawer items, the
 * ad-consent form, the auto-start prompt and push payloads. Most tests first sign up a user, then
 * start Home through home(), which runs the splash once so the earning catalogue is stored first.
 * Totals are checked with waitFor because they arrive from web calls after the screen is set up.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.Data;
import com.sollato.earnmoney.vo.Notification;
import com.sollato.earnmoney.vo.NotificationVo;
import com.sollato.earnmoney.vo.RedeemPointsUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void showsTabsServerTotalsAndDrawerHeaderAndRegistersDevice() throws Exception {
        UserVo user = signUp(30);
        // 30 from sign-up plus 15 earned behind the app's back gives 45, which Home can only show
        // by asking the server, since the stored row still says 30.
        earn(user.getEmail(), 15);
        HomeActivity home = home(null).get();

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Offers Earnings Payout", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText());
        // Checking the stored row after 45 is on screen shows Home writes the server total back
        // into the database.
        waitForTotal(home, "45");
        assertEquals(45, db().userDao().getAll().get(0).getTotalPoints());
        // Registration ends asynchronously, so the test polls the preference rather than asserting
        // at once.
        waitFor(() -> PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", false));
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer header shows the stored user's full name and email.
        assertEquals(user.getFirstName() + " " + user.getLastName(),
                ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(user.getEmail(), ((TextView) nav.getHeaderView(0).findViewById(R.id.tvEmail)).getText().toString());
    }

    @Test
    public void startsBeforeAnyUserOrEarningCatalogueIsStored() throws Exception {
        // No sign-up and no splash: Home is built with an empty database and must still lay out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no catalogue row, the daily check-in text is formatted with 0 points.
        assertEquals(home.getString(R.string.strDailyCheckInDesc, 0),
                ((TextView) home.findViewById(R.id.tvDailyCheckIn)).getText().toString());
        assertFalse(PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", false));
    }

    @Test
    public void refusedTotalsShowTheServerMessage() throws Exception {
        signUp(0);
        home(null); // the splash stores the earning catalogue from the stand-in first
        // Only the GetAllTotal path is answered with status 0 and a message; every other path gets
        // status 1 and an empty history, so only the totals call fails.
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("GetAllTotal")
                        ? "{\"status\":0,\"message\":\"Account on hold\"}" : "{\"status\":1,\"history\":[]}");
            }
        });
        // Switching the base URL after the splash ran keeps the stored catalogue while Home's new
        // calls go to the mock.
        useServer(web.url("/").toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The refusal's message shows in a dialog, and the total keeps its initial 0.
        assertEquals("Account on hold", dialogMessage());
        assertEquals("0", ((TextView) home.findViewById(R.id.tvTotalPoints)).getText().toString());
        web.shutdown();
    }

    @Test
    public void backClosesDrawerThenGoesToFirstTabThenNeedsTwoQuickPresses() throws Exception {
        signUp(0);
        HomeActivity home = home(null).get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Starting on the third tab with the drawer open (no animation) exercises each stage of
        // back in turn.
        pager.setCurrentItem(2);
        drawer.openDrawer(Gravity.START, false);

        // The first back only closes the drawer; the slide needs a second of looper time before
        // the drawer counts as closed.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the drawer's slide ends on the frame drawn after it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer closed, back returns to the first tab instead of leaving.
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // On the first tab, one press only shows the exit hint toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press has lapsed, so the next press counts as a first one again;
        // only the press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void resumeRefreshesWhatAnotherScreenAskedForAndClearsTheAsk() throws Exception {
        // 500 points with 100 redeemed on the server gives the 400 total and 100 payout shown on
        // first start.
        UserVo user = signUp(500);
        redeem(user, 100);
        ActivityController<HomeActivity> controller = home(null);
        HomeActivity home = controller.get();
        TextView payout = home.findViewById(R.id.tvTotalPayout);
        waitForTotal(home, "400");
        waitFor(() -> payout.getText().toString().equals("100"));

        // Another 50 is redeemed on the server; setting both flags acts as another screen asking
        // for a refresh, and pause then resume must bring 350 and 150.
        redeem(user, 50);
        FeatureFlags.pendingPointsRefresh = true;
        FeatureFlags.pendingPayoutRefresh = true;
        controller.pause().resume();
        waitForTotal(home, "350");
        waitFor(() -> payout.getText().toString().equals("150"));
        // The refresh clears both flags.
        assertFalse(FeatureFlags.pendingPointsRefresh || FeatureFlags.pendingPayoutRefresh);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        signUp(0);
        HomeActivity home = home(null).get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();

        // Screens and menu ids are paired by index.
        String[] screens = {RedeemCoinsActivity.class.getName(), FriendsReferredActivity.class.getName(),
                InviteAndEarnActivity.class.getName()};
        int[] items = {R.id.item_redeem_coins, R.id.item_referral, R.id.nav_invite_and_earn};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's handler as a tap would; each check takes the
            // next started intent, so one item is checked at a time.
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Rate opens the store page of the app's own package.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback sends an HTML mail with a subject starting "Feedback of " to the one address
        // checked here.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback of "));
        assertEquals("text/html", mail.getType());
        assertEquals("feedback@rewards.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Help pages open in the shared web view screen, with a title extra and a URL ending in
        // the page name.
        String[] pages = {"faq", "terms", "privacy"};
        int[] titles = {R.string.faq, R.string.terms_of_service, R.string.privacy_policy};
        items = new int[]{R.id.nav_faq, R.id.nav_terms_of_service, R.id.nav_privacy_policy};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent web = shadowOf(home).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(home.getString(titles[i]), web.getStringExtra("WEBVIEW_TITLE"));
            assertTrue(web.getStringExtra("WEBVIEW_URL").endsWith("/" + pages[i]));
        }
        // Tapping the header opens the profile screen.
        nav.getHeaderView(0).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userConsentItemShowsFormAndKeepsTheChoice() throws Exception {
        signUp(0);
        Menu menu = ((NavigationView) home(null).get().findViewById(R.id.nav_view)).getMenu();

        // Form rows: personalized (kept as 2), non-personalized (3), ad-free (nothing kept).
        int[] kept = {2, 3, 1};
        // Each round reopens the form and picks one row. The third expectation, 1, is getInt's
        // default even though 3 was stored just before, so the ad-free row leaves 3 no longer
        // stored; it also toasts about the paid version.
        for (int row = 0; row < kept.length; row++) {
            menu.performIdentifierAction(R.id.nav_user_consent, 0);
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(form.isShowing());
            shadowOf(form).clickOnItem(row);
            assertEquals(kept[row], PrefManager.getInt("ADMOB_USER_CONSENT", 1));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("paid version"));
    }

    @Test
    public void xiaomiAutoStartIsAskedUntilAccepted() throws Exception {
        // The manufacturer is set before Home starts, since the prompt depends on it.
        ShadowBuild.setManufacturer("xiaomi");
        signUp(0);
        String question = RuntimeEnvironment.getApplication().getString(R.string.strAskAutoStart);

        // Two launches: No first, then Yes.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            HomeActivity home = home(null).get();
            assertEquals(question, dialogMessage());
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                // No opens nothing and leaves the shown flag false, so the next launch asks again.
                assertNull(started);
                assertFalse(PrefManager.getBoolean("PREF_XIOMI_AUTO_START_DIALOG_SHOWN", false));
            } else {
                // Yes opens the auto-start management screen named in the intent and records the
                // prompt as answered.
                assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", started.getComponent().getClassName());
                assertTrue(PrefManager.getBoolean("PREF_XIOMI_AUTO_START_DIALOG_SHOWN", false));
            }
        }
        home(null); // accepted: not asked again
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    @Test
    public void pushShowsEarningsAndRefreshesOrOpensPayout() throws Exception {
        // 20 from sign-up plus 5 earned gives 25 before any push.
        UserVo user = signUp(20);
        earn(user.getEmail(), 5);
        HomeActivity home = home(null).get();
        waitForTotal(home, "25");

        earn(user.getEmail(), 5);
        // A type-1 push received while Home is open reloads the totals (25 + 5 = 30) and moves to
        // the second tab, Earnings.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("PUSH_NOTIFICATION")
                .putExtra("PUSH_NOTIFICATION_PAYLOAD", push(1)));
        waitForTotal(home, "30");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        // Started with a type-2 payload, Home opens on the third tab, Payout.
        HomeActivity opened = home(new Intent().putExtra("PUSH_NOTIFICATION_PAYLOAD", push(2))).get();
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Home started, once the splash has stored the earning catalogue its offers show. */
    private static ActivityController<HomeActivity> home(Intent intent) throws Exception {
        // A catalogue row of type 6 is the check; without it the splash runs, and its starting the
        // next screen is taken as the catalogue being stored.
        if (db().rewardsDao().findByType(6) == null) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> shadowOf(splash).getNextStartedActivity());
        }
        // setup() runs create, start and resume; the controller is returned so a test can pause
        // and resume the screen.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /**
     * The total arrives from an asynchronous call, so the label is polled until it matches.
     */
    private static void waitForTotal(HomeActivity home, String total) throws Exception {
        TextView shown = home.findViewById(R.id.tvTotalPoints);
        waitFor(() -> shown.getText().toString().equals(total));
    }

    /**
     * Redeems directly on the server, not through the app; every claim here sends countryId 1.
     */
    private static void redeem(UserVo user, int points) throws Exception {
        RedeemPointsUploadVo claim = new RedeemPointsUploadVo();
        claim.email = user.getEmail();
        claim.pointsToRedeem = points;
        claim.countryId = 1;
        api().redeemPoints(KEY, FORM, claim).execute();
    }

    /**
     * Builds a payload with an empty notification part and data holding only the type, which
     * selects the tab in pushShowsEarningsAndRefreshesOrOpensPayout.
     */
    private static NotificationVo push(int type) {
        NotificationVo push = new NotificationVo();
        push.setNotification(new Notification());
        push.setData(new Data());
        push.getData().setNotificationType(type);
        return push;
    }
}
