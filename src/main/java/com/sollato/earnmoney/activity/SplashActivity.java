/*
 * Launcher screen that records invite-link data, then downloads the earning catalogue and moves on
 * only after a successful answer. onCreate keeps the push payload and the referral flag in fields.
 * fetchEarnings calls the web service and replaces the stored catalogue. openNextScreen picks the
 * next screen by whether the user table has rows. Every failure shows a dialog and leaves this
 * screen open.
 */
package com.sollato.earnmoney.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.GetEarningsDownloadVo;
import com.sollato.earnmoney.vo.NotificationVo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen: stores the earning catalogue and an invite link's referrer, then opens Home
 * when a user is stored, else Login.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Each key is both the query parameter read from the link and the preference it is stored
     * under.
     */
    private static final String[] INVITE_KEYS = {"PREF_APP_INVITE_FIRST_NAME",
            "PREF_APP_INVITE_LAST_NAME", "PREF_APP_INVITE_REFERRAL_CODE"};

    private SollaToDatabase database;
    private NotificationVo notification;
    private boolean showReferralInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        database = SollaToDatabase.getInstance(this);
        // Kept so the payload can be forwarded to the next screen once the catalogue has loaded.
        notification = getIntent().getParcelableExtra("PUSH_NOTIFICATION_PAYLOAD");

        AppUtils.copyAssetToFiles(this, "feature_graphics.jpg");

        // Opened from an invite link: keep who invited, for the referral screens.
        Uri link = getIntent().getData();
        // Only a link carrying a referral code counts. Missing names are stored as empty strings,
        // so values from an earlier link are overwritten.
        if (link != null && link.getQueryParameter("PREF_APP_INVITE_REFERRAL_CODE") != null) {
            for (String key : INVITE_KEYS) {
                String value = link.getQueryParameter(key);
                PrefManager.setString(key, value == null ? "" : value);
            }
            showReferralInfo = true;
        }

        fetchEarnings();
    }

    private void fetchEarnings() {
        // Without a connection the request is never sent, and the user stays on this screen with
        // the dialog.
        if (!AppUtils.isNetworkAvailable(this)) {
            showMessageDialog(getString(R.string.app_name), getString(R.string.err_no_internet), 3);
            return;
        }

        showProgress();
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        apiInterface.getEarnings("YOUR_API_KEY", "application/x-www-form-urlencoded").enqueue(new Callback<GetEarningsDownloadVo>() {
            @Override
            public void onResponse(Call<GetEarningsDownloadVo> call, Response<GetEarningsDownloadVo> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    GetEarningsDownloadVo vo = response.body();
                    // Status 1 means success. The old catalogue is deleted before the new rows go
                    // in, so no earning is left over from a previous download.
                    if (vo.getStatus() == 1) {
                        database.rewardsDao().deleteAll();
                        database.rewardsDao().insertAll(vo.earnings);
                        openNextScreen();
                    } else {
                        showMessageDialog(getString(R.string.app_name), vo.getMessage(), 3);
                    }
                } else {
                    try {
                        // For an HTTP error the raw error body text is shown; if reading it fails,
                        // the exception is only logged and no dialog appears.
                        showMessageDialog(getString(R.string.app_name), response.errorBody().string(), 3);
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetEarningsDownloadVo> call, Throwable t) {
                hideProgress();
                // Falls back to the general error text when the throwable has no message.
                String message = t != null && t.getMessage() != null ? t.getMessage() : getString(R.string.general_error);
                showMessageDialog(getString(R.string.app_name), message, 3);
            }
        });
    }

    /**
     * Home or Login, with the push payload this screen was opened with; the referral info goes
     * on top of it.
     */
    private void openNextScreen() {
        boolean signedIn = !database.userDao().getAll().isEmpty();
        Intent intent = new Intent(this, signedIn ? HomeActivity.class : LoginActivity.class);
        intent.putExtra("PUSH_NOTIFICATION_PAYLOAD", notification);
        startActivity(intent);
        if (showReferralInfo) {
            startActivity(new Intent(this, ApplyReferralCodeInfoActivity.class));
        }
        finish();
    }
}
