/*
 * Runs the main rewards screen: a three-page tab pager, a navigation drawer and a point total kept
 * in step with the server. onCreate loads the first stored user into getRewardPoint(), builds the
 * views, registers the device when needed, acts on a notification payload in the launch intent and
 * starts the ad-consent check. fetchPoints posts the user's email and writes the returned totals
 * to the screen, the shared user object and the database, then asks the earnings and offers pages
 * to refresh. refreshPoints, push broadcasts, notification intents and onResume flags all lead
 * into that path. Consent choices are cached in the ADMOB_USER_CONSENT preference as small integer
 * codes, so later launches can skip the server check.
 */
package com.sollato.earnmoney.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.apdapter.TabPagerAdapter;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.fragments.EarningsFragment;
import com.sollato.earnmoney.fragments.OffersFragment;
import com.sollato.earnmoney.fragments.PayoutFragment;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.GetAllTotalDownloadVo;
import com.sollato.earnmoney.vo.NotificationVo;
import com.sollato.earnmoney.vo.RegisterDeviceUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen holding three tabs (offers, earnings, payout) and the navigation drawer. It keeps
 * the point total on screen in step with the server and handles push broadcasts, and it runs the
 * ad-consent flow on start and when the drawer item asks for it.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "HomeActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * True for 2000 ms after a first back press on the first tab with the drawer closed; a second
     * press inside that window exits.
     */
    private boolean backPressedOnce = false;
    /**
     * Holds the three fragments in the fixed order offers, earnings, payout; the getItem(0),
     * getItem(1) and getItem(2) casts elsewhere rely on that order.
     */
    private TabPagerAdapter pagerAdapter;

    private OffersFragment offersFragment;

    private EarningsFragment earningsFragment;

    private PayoutFragment payoutFragment;
    private SollaToDatabase database;

    TextView userNameText;
    TextView emailText;
    ImageView profileImage;
    /**
     * Created in onCreate but registered only in onResume and unregistered in onPause, so
     * broadcasts reach it only while the screen is in the foreground.
     */
    private BroadcastReceiver pushReceiver;

    /**
     * Kept in a field so the load callback can show the same form instance once loading finishes.
     */
    private ConsentForm consentForm;
    /**
     * Payload carried by the launch intent; read once in onCreate and handled by
     * handleNotificationIntent.
     */
    private NotificationVo pushNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Must follow setContentView so the bound view fields resolve; every later step in
        // onCreate uses them.
        ButterKnife.bind(this);

        // Only builds the receiver here; it starts listening in onResume.
        registerPushReceiver();

        setupToolbar();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Records the time of the first entry; once it is nonzero it is never overwritten here.
        if (PrefManager.getLong("PREF_ENTER_TIME", 0) == 0) {
            PrefManager.setLong("PREF_ENTER_TIME", System.currentTimeMillis());
        }

        database = SollaToDatabase.getInstance(this);
        // Only the first stored user is used. With an empty or null list
        // getRewardPoint().getUserVo() stays unset, and setupViews and refreshPoints skip their
        // user-dependent work.
        List<UserVo> userVoList = database.userDao().getAll();
        if (userVoList != null && userVoList.size() > 0) {
            getRewardPoint().setUser(userVoList.get(0));
        }


        // Runs after the user is loaded so the drawer header and the point total can be filled
        // from the stored values.
        setupViews(savedInstanceState);


        // Registration repeats on every launch until the server answers with status 1. The token
        // may be the empty default when no FCM token has been stored yet. It needs the user's
        // email, so it waits until a user is stored.
        if (!PrefManager.getBoolean("PREF_IS_DEVICE_REGISTERED", false) && getRewardPoint().getUserVo() != null) {
            String token = PrefManager.getString("PREF_FCM_REGISTRATION_TOKEN", "");
            registerDevice(token);
        }

        pushNotification = getIntent().getParcelableExtra("PUSH_NOTIFICATION_PAYLOAD");
        if (pushNotification != null) {
            handleNotificationIntent();
        }

        // false means the form is offered only when the location is in the EEA or unknown.
        checkUserConsent(false);
        showXiaomiAutoStartDialog();
    }

    /**
     * Builds the pager and drawer header, fills them from the stored user if one exists, and
     * fetches fresh points only on a fresh start.
     */
    private void setupViews(Bundle savedInstanceState) {

        setupViewPager(viewPager, savedInstanceState);
        tabLayout.setupWithViewPager(viewPager);
        mTvToolbarTitle.setText(Html.fromHtml(getString(R.string.strSollaTo)));


        View header = navigationView.getHeaderView(0);
        userNameText = header.findViewById(R.id.tvUserName);
        emailText = header.findViewById(R.id.tvEmail);

        profileImage = header.findViewById(R.id.ivProfile1);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });

        if (getRewardPoint().getUserVo() != null) {
            tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));
            emailText.setText(getRewardPoint().getUserVo().getEmail());
            userNameText.setText(MessageFormat.format("{0} {1}",
                    getRewardPoint().getUserVo().getFirstName(), getRewardPoint().getUserVo().getLastName()));
            Glide.with(HomeActivity.this)
                    .load(getRewardPoint().getUserVo().getProfilePicUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.profile_ph))
                    .apply(RequestOptions.circleCropTransform())
                    .into(profileImage);
        }


        // After re-creation the stored total set above is kept and no request is sent; a fresh
        // start fetches from the server.
        if (savedInstanceState == null) {
            refreshPoints();
        }
    }

    private void setupViewPager(ViewPager viewPager, Bundle savedInstanceState) {
        // A fresh start creates new fragments; after re-creation the instances the fragment
        // manager restored are looked up by the tags saved in onSaveInstanceState instead.
        if (savedInstanceState == null) {
            offersFragment = new OffersFragment();
            earningsFragment = new EarningsFragment();
            payoutFragment = new PayoutFragment();
        } else {
            offersFragment = (OffersFragment) getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(OffersFragment.class.getSimpleName()));
            earningsFragment = (EarningsFragment) getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(EarningsFragment.class.getSimpleName()));
            payoutFragment = (PayoutFragment) getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(PayoutFragment.class.getSimpleName()));
        }
        // With three pages, a limit of 3 keeps every page's fragment alive whichever tab is
        // selected, so the refresh calls elsewhere can reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // This order fixes the indices: 0 offers, 1 earnings, 2 payout, used by the notification
        // tab switches, the getItem casts and onSaveInstanceState.
        pagerAdapter.addFragment(offersFragment, getString(R.string.tab_offers));
        pagerAdapter.addFragment(earningsFragment, getString(R.string.tab_earnings));
        pagerAdapter.addFragment(payoutFragment, getString(R.string.tab_payout));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Writes one server result to the screen, the shared user object and the database so all three
     * agree. It expects getRewardPoint().getUserVo() to be set; refreshPoints checks that before
     * fetching.
     */
    private void updateUserTotals(GetAllTotalDownloadVo result) {
        tvTotalPoints.setText(String.valueOf(result.totalPoints));
        getRewardPoint().getUserVo().setTotalPoints(result.totalPoints);
        getRewardPoint().getUserVo().setTotalPayout(result.totalPayout);
        getRewardPoint().getUserVo().setTotalReferrals(result.totalReferrals);
        // Persisting the totals lets the next launch show the latest total in setupViews before
        // any fetch returns.
        database.userDao().update(getRewardPoint().getUserVo());
    }

    /**
     * Stores code 3 so checkUserConsent reapplies this choice without a server call on later
     * launches, and tells the consent SDK to use non-personalized ads.
     */
    private void setNonPersonalizedConsent(boolean forceShow, String email) {
        PrefManager.setInt("ADMOB_USER_CONSENT", 3);
        ConsentInformation.getInstance(HomeActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    }

    /**
     * Sends the device id, the user's email and the push token. The preference flag is set only
     * when the body's status is 1, so any other status or a failed call leaves registration to be
     * tried again on the next launch.
     */
    private void registerDevice(final String token) {
        RegisterDeviceUploadVo registerDeviceUploadVo = new RegisterDeviceUploadVo();
        registerDeviceUploadVo.deviceId = AppUtils.getDeviceId(this);
        registerDeviceUploadVo.email = getRewardPoint().getUserVo().getEmail();
        registerDeviceUploadVo.token = token;

        final ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<BaseVo> call = apiInterface.registerDevice("YOUR_API_KEY", "application/x-www-form-urlencoded",
                registerDeviceUploadVo);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                if (response.isSuccessful()) {
                    BaseVo vo = response.body();
                    if (vo.getStatus() == 1) {
                        PrefManager.setBoolean("PREF_IS_DEVICE_REGISTERED", true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {

            }
        });
    }

    private void checkUserConsent(final boolean forceShow) {

        // Cached codes: 2 reapplies personalized and 3 reapplies non-personalized with no network
        // call, and 4 returns with no action. Code 1 (the default, also restored by the drawer's
        // consent item) or any other value falls through to the server check below.
        if (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 2) {
            setPersonalizedConsent(forceShow);
            return;
        } else if (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 3) {
            setNonPersonalizedConsent(forceShow, "1");
            return;
        } else if (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 4) {
            return;
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = PrefManager.ADMOB_PUBLISHER_IDS;
        // Asks the consent service for the current status of the configured publisher ids; the
        // answer arrives in one of the two callbacks.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d(TAG, "=======consentStatus:" + consentStatus.name());

                boolean inEea = ConsentInformation.getInstance(HomeActivity.this).isRequestLocationInEeaOrUnknown();
                Log.d(TAG, "=======isRequestLocationInEea:" + inEea);

                // The form path runs when the request location is in the EEA or unknown, or when
                // the drawer item forced it. Otherwise personalized consent is stored directly.
                if (inEea || forceShow) {
                    // Only an UNKNOWN status builds the form. A known personalized or
                    // non-personalized status is just stored as its code.
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("https://rewards-app.example/privacy");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // The form offers personalized, non-personalized and ad-free choices.
                        // load() is asynchronous, and onConsentFormLoaded shows the form.
                        consentForm = new ConsentForm.Builder(HomeActivity.this, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // Consent form loaded successfully.
                                        Log.d(TAG, "========onConsentFormLoaded:");

                                        // Consent form is loaded so show it.
                                        if (consentForm != null) {
                                            consentForm.show();
                                        }
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                        // Consent form has finished loading and is being displayed on device.
                                        Log.d(TAG, "========onConsentFormOpened:");
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Consent form was closed.
                                        Log.d(TAG, "========onConsentFormClosed:" + consentStatus);
                                        Log.d(TAG, "========onConsentFormClosed:" + userPrefersAdFree);

                                        // The ad-free choice only shows a message and stores no
                                        // consent code, so the next checkUserConsent call goes
                                        // back to the server.
                                        if (userPrefersAdFree) {
                                            showPaidVersionMessage();
                                        } else {
                                            if (consentStatus == ConsentStatus.PERSONALIZED) {
                                                setPersonalizedConsent(forceShow);
                                            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                                setNonPersonalizedConsent(forceShow, "1");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                        // Consent form was failed to show.
                                        Log.d(TAG, "========onConsentFormError:" + errorDescription);
                                        // Shows the SDK's error text to the user. No code is
                                        // stored, so the check runs again next time.
                                        Toast.makeText(HomeActivity.this, errorDescription, Toast.LENGTH_LONG).show();

                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();
                        consentForm.load();
                    } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                        setPersonalizedConsent(forceShow);
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        setNonPersonalizedConsent(forceShow, "1");
                    }
                } else {
                    // Outside the EEA and not forced, personalized consent is stored without
                    // showing the form.
                    setPersonalizedConsent(forceShow);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d(TAG, "=======errorDescription:" + errorDescription);
            }
        });
    }

    /**
     * Stores code 2 so later checks reapply personalized consent without a server call.
     */
    private void setPersonalizedConsent(boolean forceShow) {
        PrefManager.setInt("ADMOB_USER_CONSENT", 2);
        ConsentInformation.getInstance(HomeActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    /**
     * Type 1 opens the earnings tab (index 1) and refetches points, and type 2 opens the payout
     * tab (index 2). Any other type is ignored.
     */
    private void handleNotificationIntent() {
        switch (pushNotification.getData().getNotificationType()) {
            case 1:
                viewPager.setCurrentItem(1);
                refreshPoints();
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The default title is hidden because mTvToolbarTitle shows the HTML-formatted app title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void registerPushReceiver() {
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Matches the action the receiver is registered for in onResume.
                if (intent.getAction().equals("PUSH_NOTIFICATION")) {
                    NotificationVo notification = intent.getParcelableExtra("PUSH_NOTIFICATION_PAYLOAD");
                    if (notification != null) {
                        // Only type 1 is handled here. Unlike handleNotificationIntent, a type 2
                        // broadcast does not switch tabs.
                        switch (notification.getData().getNotificationType()) {
                            case 1:
                                viewPager.setCurrentItem(1);
                                refreshPoints();
                                break;
                        }
                    }
                }
            }
        };
    }

    private void showXiaomiAutoStartDialog() {
        // Runs only when Build.MANUFACTURER equals the compared name, ignoring case, and only
        // until the user has accepted once.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            if (!PrefManager.getBoolean("PREF_XIOMI_AUTO_START_DIALOG_SHOWN", false)) {
                showConfirmDialog(10, getString(R.string.ok), getString(R.string.cancel), new ConfirmCallback() {
                    @Override
                    public void onResult(boolean yes) {
                        if (yes) {
                            // The flag is set only on a yes; cancelling leaves it false, so the
                            // dialog appears again on the next launch.
                            PrefManager.setBoolean("PREF_XIOMI_AUTO_START_DIALOG_SHOWN", true);
                            Intent intent = new Intent();
                            // Opens the vendor's autostart settings screen through an explicit
                            // component name.
                            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private void showPaidVersionMessage() {
        Toast.makeText(HomeActivity.this, "Sorry, paid version of this app is not available currently.", Toast.LENGTH_LONG).show();
    }


    /**
     * Shows progress until either callback hides it. On success the totals are stored through
     * updateUserTotals and the earnings and offers pages are refreshed; otherwise a dialog shows
     * the server message or error text.
     */
    public void fetchPoints(String email) {
        showProgress();
        EmailUploadVo vo = new EmailUploadVo();
        vo.email = email;
        final ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<GetAllTotalDownloadVo> call = apiInterface.getAllPoints("YOUR_API_KEY", "application/x-www-form-urlencoded", vo);
        call.enqueue(new Callback<GetAllTotalDownloadVo>() {
            @Override
            public void onResponse(Call<GetAllTotalDownloadVo> call, Response<GetAllTotalDownloadVo> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    GetAllTotalDownloadVo result = response.body();
                    // Status 1 means success. Any other status shows the server's message in a
                    // dialog and leaves the totals unchanged.
                    if (result.getStatus() == 1) {
                        updateUserTotals(result);

                        // Index 1 is the earnings page because of the order set in setupViewPager.
                        EarningsFragment activeFragment = (EarningsFragment) pagerAdapter.getItem(1);
                        // The fragment is refreshed only while it is added; otherwise the call
                        // is skipped.
                        if (activeFragment != null && activeFragment.isAdded()) {
                            activeFragment.refreshHistory();
                        }


                        // Index 0 is the offers page. It receives the invited-friends count only
                        // while it is added.
                        OffersFragment fragment = (OffersFragment) pagerAdapter.getItem(0);
                        if (fragment != null && fragment.isAdded()) {
                            fragment.updateInvitedCount(result.totalInvitedFriends);
                        }
                    } else {
                        showMessageDialog(getResources().getString(R.string.app_name), result.getMessage(), 3);
                    }
                } else {
                    try {
                        // Reading the error body can throw, so the exception is logged instead of
                        // shown.
                        showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllTotalDownloadVo> call, Throwable t) {
                hideProgress();
                // Falls back to the generic error text when the throwable is null or carries no
                // message.
                String msg = getString(R.string.general_error);
                if (t != null && t.getMessage() != null) {
                    msg = t.getMessage();
                }
                showMessageDialog(getResources().getString(R.string.app_name), msg, 3);
            }
        });

    }


    /**
     * Every item closes the drawer and reports the selection as handled by returning true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.item_redeem_coins) {
            intent = new Intent(HomeActivity.this, RedeemCoinsActivity.class);
            startActivity(intent);
        } else if (id == R.id.item_referral) {
            intent = new Intent(HomeActivity.this, FriendsReferredActivity.class);
            intent.putExtra("FromWhere", 1);
            startActivity(intent);
        } else if (id == R.id.nav_invite_and_earn) {
            intent = new Intent(HomeActivity.this, InviteAndEarnActivity.class);
            intent.putExtra("FromWhere", 1);
            startActivity(intent);
        } else if (id == R.id.nav_rate) {
            AppUtils.openPlayStore(HomeActivity.this);
        } else if (id == R.id.nav_feedback) {
            AppUtils.sendFeedbackEmail(this);
        } else if (id == R.id.nav_faq) {
            String url = "https://rewards-app.example/faq";
            AppUtils.openWebView(this, url, getString(R.string.faq));
        } else if (id == R.id.nav_terms_of_service) {
            String url = "https://rewards-app.example/terms";
            AppUtils.openWebView(this, url, getString(R.string.terms_of_service));
        } else if (id == R.id.nav_privacy_policy) {
            String url = "https://rewards-app.example/privacy";
            AppUtils.openWebView(this, url, getString(R.string.privacy_policy));
        } else if (id == R.id.nav_user_consent) {
            // Resetting the code to 1 and the SDK status to UNKNOWN makes checkUserConsent skip
            // its cached branches and ask the server. forceShow true lets the form appear outside
            // the EEA too when the status comes back UNKNOWN.
            PrefManager.setInt("ADMOB_USER_CONSENT", 1);
            ConsentInformation.getInstance(HomeActivity.this).setConsentStatus(ConsentStatus.UNKNOWN);
            checkUserConsent(true);
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Steps in order: close an open drawer, else return to the first tab, else require a second
     * press. For example, on the payout tab the first press goes to offers, the second shows the
     * toast, and a third within 2 s exits.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        } else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }

        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, getString(R.string.double_back_to_exit), Toast.LENGTH_SHORT).show();

        // The delay resets the flag, so presses more than 2000 ms apart never exit.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the offers page is the current tab. The other pages
        // get nothing from here.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            if (fragment instanceof OffersFragment) {
                ((OffersFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onPause() {

        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // These flags are set elsewhere. Each is cleared after handling, so one setting causes one
        // refresh on the next resume.
        if (FeatureFlags.pendingPointsRefresh) {
            refreshPoints();
            FeatureFlags.pendingPointsRefresh = false;
        }
        if (FeatureFlags.pendingPayoutRefresh) {
            PayoutFragment activeFragment = (PayoutFragment) pagerAdapter.getItem(2);
            // The payout history reloads only while the fragment is added; the flag is cleared
            // either way.
            if (activeFragment != null && activeFragment.isAdded()) {
                activeFragment.loadRedeemHistory();
            }
            FeatureFlags.pendingPayoutRefresh = false;
        }

        // Register to receive push notification broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("PUSH_NOTIFICATION"));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves each fragment's tag under its class simple name. setupViewPager reads the same
        // keys to find the restored instances.
        outState.putString(OffersFragment.class.getSimpleName(), pagerAdapter.getItem(0).getTag());
        outState.putString(EarningsFragment.class.getSimpleName(), pagerAdapter.getItem(1).getTag());
        outState.putString(PayoutFragment.class.getSimpleName(), pagerAdapter.getItem(2).getTag());
    }


    /**
     * Does nothing when no user is stored, so the callers need no null check of their own.
     */
    public void refreshPoints() {
        if (getRewardPoint().getUserVo() != null) {
            fetchPoints(getRewardPoint().getUserVo().getEmail());
        }
    }

}
