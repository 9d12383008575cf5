package com.sollato.earnmoney;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.vo.OnPointsEarnedUploadVo;
import com.sollato.earnmoney.vo.UpdateProfileUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import webservice.WebServiceStandIn;

/**
 * Runs the app under Robolectric against the web-service stand-in on this machine. Each test gets
 * a fresh database and preferences; the stand-in keeps its users for the run, so tests sign in
 * with their own email.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The headers every call of the app sends. */
    protected static final String KEY = "YOUR_API_KEY", FORM = "application/x-www-form-urlencoded";
    private static final AtomicInteger USERS = new AtomicInteger();
    protected static WebServiceStandIn server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = WebServiceStandIn.start(0);
        }
        useServer(server.baseUrl());
        // Singletons outlive a test; the database file and the screens that listen do not.
        ReflectionHelpers.setStaticField(SollaToDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // ButterKnife keeps clicks off in a static until the main looper runs; a test may end first.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Locale.setDefault(Locale.US);
        FeatureFlags.pendingPointsRefresh = false;
        FeatureFlags.pendingPayoutRefresh = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
    }

    /** Lets the app's web calls end within the test, so none answers into the next one. */
    @After
    public void finishWebCalls() throws Exception {
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Points the app's RetrofitClient at url: the stand-in, or a MockWebServer. */
    protected static void useServer(String url) {
        System.setProperty("api.base.url", url);
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", null);
    }

    protected static SollaToDatabase db() {
        return SollaToDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static ApiInterface api() {
        return RetrofitClient.getRetrofit().create(ApiInterface.class);
    }

    /**
     * A user the web service knows, with the given points earned, stored as LoginActivity stores
     * it; signing in asked for the phone-state permission, which the user granted.
     */
    protected static UserVo signUp(int points) throws Exception {
        UpdateProfileUploadVo profile = new UpdateProfileUploadVo();
        profile.firstName = "Test";
        profile.lastName = "User" + USERS.incrementAndGet();
        profile.email = "user" + USERS.get() + "-" + System.nanoTime() + "@example.com";
        profile.mobileNo = "";
        String code = api().updateProfile(KEY, FORM, profile).execute().body().referralCode;
        if (points > 0) {
            earn(profile.email, points);
        }
        UserVo user = new UserVo();
        user.setFirstName(profile.firstName);
        user.setLastName(profile.lastName);
        user.setEmail(profile.email);
        user.setMobileNo("");
        user.setPaytmEmail("");
        user.setReferralCode(code);
        user.setTotalPoints(points);
        user.setId(db().userDao().insert(user));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return user;
    }

    /** Points earned on the web service behind the app's back (a lucky-wheel win). */
    protected static void earn(String email, int points) throws Exception {
        OnPointsEarnedUploadVo earned = new OnPointsEarnedUploadVo();
        earned.email = email;
        earned.pointsEarned = points;
        api().onFortuneWheel(KEY, FORM, earned).execute();
    }

    /** Starts the launcher screen with intent and returns the screen it opens (Home or Login). */
    protected static Activity launch(Intent intent) throws Exception {
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.sollato.earnmoney.activity.SplashActivity");
        return next(Robolectric.buildActivity(com.sollato.earnmoney.activity.SplashActivity.class, intent).setup().get());
    }

    /** Waits for the screen activity opens next and starts it, as Android would. */
    protected static Activity next(Activity activity) throws Exception {
        Intent intent = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until condition gives a non-null, non-false value (web calls). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        fail("timed out");
        return null;
    }

    /** The message of the latest dialog shown, once one with a message shows. */
    protected static String dialogMessage() throws Exception {
        return waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView message = latest == null || !latest.isShowing() ? null : latest.findViewById(android.R.id.message);
            return message == null || message.getText().length() == 0 ? null : message.getText().toString();
        });
    }
}
