/*
 * Runs an earn-points screen in which cards start actions: a daily check-in that needs a rewarded
 * video first, social follows, likes and shares, app invites, referral code entry, a lucky-spin
 * screen, and the Fyber offer wall and videos. When an action is confirmed, a matching server
 * endpoint is called with the user's email, and the server's message is shown. Confirmations
 * arrive by several routes: activity results keyed by request codes 8, 9, 1234 and 5678, the AdMob
 * reward listener, the next onResume after the Facebook page, a local broadcast for tweets, and
 * SDK callbacks. A reply with status 1 makes the hosting HomeActivity refresh its points. Reward
 * amounts on the cards come from the local database by reward type. A countdown shows how long a
 * referral code can still be entered, and a preference flag keeps the card hidden once that time
 * ends or a code is accepted.
 */
package com.sollato.earnmoney.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.activity.SpinWheelActivity;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.OnInviteFriendslUploadVo;
import com.sollato.earnmoney.vo.OnPointsEarnedUploadVo;
import com.sollato.earnmoney.vo.OnReferAndEarnUploadVo;
import com.sollato.earnmoney.vo.RewardsVo;
import com.sollato.earnmoney.vo.UserVo;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersFragment extends BaseFragment {

    @BindView(R.id.tvDailyCheckIn)
    TextView tvDailyCheckIn;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvTwitterFollow)
    TextView tvTwitterFollow;
    @BindView(R.id.tvShareTwitter)
    TextView tvShareTwitter;
    @BindView(R.id.tvFBLike)
    TextView tvFBLike;
    @BindView(R.id.tvFBShare)
    TextView tvFBShare;
    @BindView(R.id.cvLuckySpin)
    CardView cvLuckySpin;
    @BindView(R.id.cvReferralCode)
    CardView cvReferralcode;
    @BindView(R.id.tvEnterCoin)
    TextView tvEnterCoin;
    @BindView(R.id.tvTotalInvitedFriends)
    TextView tvTotalInvitedFriends;
    @BindView(R.id.tvFyberOfferWall)
    TextView tvFyberOfferWall;
    @BindView(R.id.tvFyberVideo)
    TextView tvFyberVideo;
    @BindView(R.id.tvAddMobVideo)
    TextView tvAddMobVideo;
    @BindView(R.id.tvApplovinVideo)
    TextView tvApplovinVideo;
    @BindView(R.id.tvVungleVideo)
    TextView tvVungleVideo;


    /**
     * AdMob rewarded video used by the daily check-in. It is created in setupRewardedVideoAd and
     * reloaded after every close. It is paused, resumed and destroyed along with the fragment's
     * lifecycle.
     */
    private RewardedVideoAd rewardedVideoAd;
    private String logTag = "OfferFragment";
    private SollaToDatabase database;
    /**
     * Activity captured when the views are bound; the Fyber requesters are given this context.
     */
    private Context context;
    /**
     * Countdown for the referral card. It is set only when the card is shown with time still left,
     * and onDestroyView cancels it.
     */
    private ReferralTimer referralTimer;
    /**
     * Last offer wall intent handed over by Fyber. It becomes null after a no-ad reply or a
     * request error.
     */
    Intent offerWallIntent = null;
    Intent videoIntent = null;

    /**
     * Facebook callback manager for a pending share. onActivityResult hands unmatched results to
     * it before the Twitter client and then clears it. shareOnTwitter clears it so that a Twitter
     * login can receive the result instead.
     */
    private CallbackManager callbackManager;
    /**
     * Set by the AdMob onRewarded callback and cleared once the check-in is posted. It is the only
     * gate that lets dailyCheckIn call the server instead of showing a video.
     */
    private boolean rewardEarned = false;
    /**
     * Built once, lazily, in onResume. It is registered on every resume and unregistered on every
     * pause.
     */
    private BroadcastReceiver twitterShareReceiver;
    /**
     * Twitter login client whose result is still awaited. earnViaFBShare clears it, and so does
     * onActivityResult after passing it one result.
     */
    private TwitterAuthClient twitterAuthClient;

    @Override
    public void onDestroy() {

        // The ad is only created in bindViews, so it is null if the view was never built.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(getActivity());
        }
        super.onDestroy();
    }

    /**
     * True from opening the Facebook page until the next onResume, which posts the like and clears
     * it.
     */
    private boolean pendingFacebookLike;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offers, container, false);
        bindViews(root);
        return root;
    }

    /**
     * Single return point for the activities this fragment starts for a result. The request code
     * selects the reward action, and codes it does not know go to the pending social SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is the code used by followPageOnTwitter. The follow is posted for any result code,
        // including a cancel.
        if (requestCode == 8) {
            postTwitterFollow();

        } else if (requestCode == 9) {
            // 9 is the code used by inviteFriends, and invitation ids come back only with
            // RESULT_OK. For example, ids a, b and c are posted as "a,b,c", and the toast reports
            // 3.
            if (resultCode == Activity.RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                String invitationIds = TextUtils.join(",", ids);
                String message = getString(R.string.app_invite_success, ids.length);
                postInviteFriends(invitationIds);
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            } else {
                // A cancelled or failed invite only shows a toast and posts nothing.
                Toast.makeText(getActivity(), getString(R.string.app_invite_failed), Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 1234) {
            // 1234 is the offer wall's code. On return, the Fyber currency service is queried, and
            // offerWallVcsListener decides whether any coins are posted.
            VirtualCurrencyRequester.create(offerWallVcsListener).request(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5678) {
            // 5678 is the Fyber video's code, and it is handled only with RESULT_OK. Only
            // CLOSE_FINISHED queries the coins; any other status string matches no case and does
            // nothing.
            switch (data.getStringExtra("ENGAGEMENT_STATUS")) {

                case "ERROR":
                    Toast.makeText(getActivity(), getString(R.string.general_error), Toast.LENGTH_LONG).show();
                    Log.d(logTag, "The video ad was dismissed error during playing");
                    break;

                case "CLOSE_FINISHED":
                    VirtualCurrencyRequester.create(videoVcsListener).request(getActivity());
                    Log.d(logTag, "The video ad was dismissed because the user completed it");
                    break;

                case "CLOSE_ABORTED":
                    // An aborted video earns nothing and only shows a toast.
                    Toast.makeText(getActivity(), getString(R.string.err_watch_entire_video), Toast.LENGTH_LONG).show();
                    Log.d(logTag, "The video ad was dismissed because the user explicitly closed it");
                    break;
            }
        } else {
            // The Facebook manager has priority, and the method returns right after it. The
            // Twitter client therefore sees a result only when no share is pending. Each one is
            // cleared after a single use.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                callbackManager = null;
                return;
            }
            if (twitterAuthClient != null) {
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
                twitterAuthClient = null;
            }
        }
    }

    private void bindViews(View root) {
        // Views must be bound before updateRewardLabels writes to them. The database and context
        // must also be set before any label or Fyber request uses them.
        ButterKnife.bind(this, root);
        database = SollaToDatabase.getInstance(getActivity());
        context = getActivity();


        updateRewardLabels();
        processPendingReferral();

        // The ad instance and its listener must exist before the first load, because
        // requestRewardedVideo calls loadAd on rewardedVideoAd directly.
        setupRewardedVideoAd();
        requestRewardedVideo();

    }

    /**
     * Sets the referral card's visibility and starts its countdown when needed. It then fills each
     * offer label with that reward's points from the database, showing 0 when a reward type has no
     * row.
     */
    private void updateRewardLabels() {
        // Once the flag is set, the card stays hidden on every later bind. It is set when the time
        // has run out, when the timer finishes, or when a code is accepted.
        if (PrefManager.getBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false)) {
            // Referral card is marked as hidden
            cvReferralcode.setVisibility(View.GONE);

        } else {
            // With time left, the timer ticks once per second and the card is shown. A zero or
            // negative value hides the card and stores the flag, so later binds skip the timer
            // entirely.
            long remainingMillis = AppUtils.getRemainingDayMillis();
            if (remainingMillis > 0) {
                referralTimer = new ReferralTimer(remainingMillis, 1000);
                referralTimer.start();

                cvReferralcode.setVisibility(View.VISIBLE);
                PrefManager.setBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false);

            } else {
                cvReferralcode.setVisibility(View.GONE);
                PrefManager.setBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", true);
            }
        }

        RewardsVo rewardsVo = database.rewardsDao().findByType(6); // Daily Check
        tvDailyCheckIn.setText(getString(R.string.strDailyCheckInDesc, rewardsVo == null ? 0 : rewardsVo.points));

        rewardsVo = database.rewardsDao().findByType(11); // Invite Friends
        tvInvite.setText(getString(R.string.strInviteDesc, rewardsVo == null ? 0 : rewardsVo.points));

        rewardsVo = database.rewardsDao().findByType(8); // Follow On Twitter
        tvTwitterFollow.setText(getString(R.string.strFollowOnTwitter, rewardsVo == null ? 0 : rewardsVo.points));

        rewardsVo = database.rewardsDao().findByType(10); // Share on twitter
        tvShareTwitter.setText(getString(R.string.strShareTwitterDesc, rewardsVo == null ? 0 : rewardsVo.points));

        rewardsVo = database.rewardsDao().findByType(7); // Like Facebook page
        tvFBLike.setText(getString(R.string.strLikeOnFbDesc, rewardsVo == null ? 0 : rewardsVo.points));

        rewardsVo = database.rewardsDao().findByType(9); // Share on Facebook
        tvFBShare.setText(getString(R.string.strShareOnFbDesc, rewardsVo == null ? 0 : rewardsVo.points));
    }

    /**
     * Applies a referral code stored under the invite preference keys, and clears it once it has
     * been handled.
     */
    private void processPendingReferral() {
        String firstName = PrefManager.getString("PREF_APP_INVITE_FIRST_NAME", "");
        String lastName = PrefManager.getString("PREF_APP_INVITE_LAST_NAME", "");
        String referralCode = PrefManager.getString("PREF_APP_INVITE_REFERRAL_CODE", "");
        // A stored invite code waits until a user is stored.
        if (getRewardPoint().getUserVo() == null) return;

        // If the stored code matches the user's own code, ignoring case, an error dialog is shown.
        // The stored code is then discarded so that it is not retried on the next bind.
        if (referralCode.equalsIgnoreCase(getRewardPoint().getUserVo().getReferralCode())) {
            showMessageDialog(getString(R.string.app_name),
                    getString(R.string.error_referral_code), 3);

            PrefManager.setString("PREF_APP_INVITE_REFERRAL_CODE", "");
            return;
        }

        // The code is posted only while the referral card is still offered and the code is
        // non-empty.
        if (
                !PrefManager.getBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", false) && referralCode != null && !referralCode.isEmpty()) { // Referral Code hasn't applied
            // Without a network, the stored code is kept and the next bind tries again. With a
            // network, it is cleared as soon as the post is queued, whatever the server later
            // replies.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                postReferralCode(referralCode);

                PrefManager.setString("PREF_APP_INVITE_REFERRAL_CODE", "");
            }

        }
    }

    /**
     * Shows the referral entry dialog, with the referral reward amount read from the database.
     * Submitting posts the code through the same path as a stored invite code.
     */
    public void showReferralDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.refereal_dialog, null);
        builder.setView(dialogLayout);

        TextView tvSubmit = dialogLayout.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialogLayout.findViewById(R.id.tvCancel);
        TextView tvFriendReferral = dialogLayout.findViewById(R.id.tvFriendReferral);
        TextInputEditText etReferralCode = dialogLayout.findViewById(R.id.etReferralCode);
        TextInputLayout tilReferralCode = dialogLayout.findViewById(R.id.tilReferralCode);

        RewardsVo rewardsVo = database.rewardsDao().findByType(1); // Referral Code
        int points = rewardsVo == null ? 0 : rewardsVo.points;
        tvFriendReferral.setText(getString(R.string.strReferralsInvite, points));
        AlertDialog dialog = builder.create();
        dialog.show();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String referralCode = etReferralCode.getText().toString().trim();
                // A trimmed code shorter than 6 characters keeps the dialog open and shows the
                // field error. For example, "  abc12 " trims to 5 characters and is rejected.
                if (referralCode.length() < 6) {
                    tilReferralCode.setError(getString(R.string.enterReferralCode));
                } else {

                    // The dialog closes before the post, so the server's answer appears in a
                    // separate message dialog.
                    dialog.dismiss();
                    postReferralCode(etReferralCode.getText().toString().trim());
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the check-in with the user's email. dailyCheckIn calls it only after a rewarded video
     * has paid out.
     */
    private void postDailyCheckIn() {
        showProgress();
        EmailUploadVo model = new EmailUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onDailyCheckIn(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                // A callback that arrives after the fragment has been detached is dropped, because
                // getString and getActivity need an attached host.
                if (!isAdded()) return;
                hideProgress();
                // A missing throwable or a throwable without a message falls back to the generic
                // error text.
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                // Both a success and an HTTP error response go through handleResponse.
                handleResponse(response);
            }
        });
    }

    /**
     * Posts the follow after the page started with code 8 returns.
     */
    private void postTwitterFollow() {
        showProgress();
        EmailUploadVo model = new EmailUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onTwitterFollowAndEarn(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Sends the inviter's email together with the comma-joined invitation ids built in
     * onActivityResult.
     */
    private void postInviteFriends(String inviteToIds) {
        showProgress();
        OnInviteFriendslUploadVo model = new OnInviteFriendslUploadVo();
        model.inviteByEmail = getRewardPoint().getUserVo().getEmail();
        model.inviteToIds = inviteToIds;

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onInviteFriends(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }


    /**
     * Called from onResume when pendingFacebookLike is set.
     */
    private void postFacebookLike() {
        showProgress();
        EmailUploadVo model = new EmailUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onFacebookLikeAndEarn(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Called by the share broadcast receiver while the fragment is resumed.
     */
    private void postTwitterShare() {
        showProgress();
        EmailUploadVo model = new EmailUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onTwitterShareAndEarn(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Handles its own reply instead of calling handleResponse, so that an accepted code can also
     * hide the referral card for good.
     */
    private void postReferralCode(String referralCode) {
        showProgress();
        OnReferAndEarnUploadVo model = new OnReferAndEarnUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();
        model.referralCode = referralCode;

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onReferAndEarn(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                hideProgress();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    BaseVo baseVo = response.body();
                    // Only status 1 refreshes the host's points and hides the card with its flag.
                    // Any other status only shows the server message, so the card stays available
                    // for another try.
                    if (baseVo.getStatus() == 1) {
                        showMessageDialog(getActivity().getString(R.string.app_name),
                                response.body().getMessage(), 3);

                        //Update UI & Prefs
                        ((HomeActivity) getActivity()).refreshPoints();
                        PrefManager.setBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", true);
                        cvReferralcode.setVisibility(View.GONE);
                    } else {
                        showMessageDialog(getActivity().getString(R.string.app_name),
                                baseVo.getMessage(), 3);

                    }

                } else {
                    // For a non-2xx reply, the raw error body text is shown. Reading that body can
                    // throw an IOException, which is logged instead.
                    try {
                        showMessageDialog(getActivity().getString(R.string.app_name),
                                response.errorBody().string(), 3);
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                }
            }
        });
    }

    /**
     * Shared reply handler. It clears the progress, ignores replies that arrive after detach, and
     * refreshes the host's points only on status 1. It shows the server message for any status.
     * The cast requires the host activity to be a HomeActivity.
     */
    private void handleResponse(Response<BaseVo> response) {
        hideProgress();
        if (!isAdded()) return;
        if (response.isSuccessful()) {
            BaseVo baseVo = response.body();

            if (baseVo.getStatus() == 1)
                ((HomeActivity) getActivity()).refreshPoints();

            showMessageDialog(getActivity().getString(R.string.app_name),
                    baseVo.getMessage(), 3);

        } else {
            try {
                showMessageDialog(getActivity().getString(R.string.app_name),
                        response.errorBody().string(), 3);
            } catch (Exception e) {
                LogHelper.logException(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so that onTick and onFinish no longer write to the card's views once
        // the view is gone.
        if (referralTimer != null) referralTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Works in two passes. The first click shows the rewarded video. When AdMob reports the
     * reward, onRewardedVideoAdClosed calls this method again with rewardEarned set, which posts
     * the check-in and clears the flag. A click while no ad is loaded only shows a toast.
     */
    @OnClick(R.id.cvDailyCheckIn)
    void dailyCheckIn() {
        if (rewardEarned) {
            postDailyCheckIn();
            rewardEarned = false;
        } else {
            boolean isAdLoaded = showRewardedVideoIfReady();
            if (!isAdLoaded) {
                Toast.makeText(getActivity(), "You have to watch one video ad to continue. Please try again after few seconds...", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Starts the page with code 8 so that onActivityResult posts the follow when it returns.
     */
    @OnClick(R.id.cvFollowOnTwitter)
    void followPageOnTwitter() {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleapp")), 8);
    }

    /**
     * Builds a deep link whose query parameters are the user's first name, last name and referral
     * code, each URL-encoded. The parameters are named like the preference keys that
     * processPendingReferral reads. The invite screen is then started with code 9.
     */
    @OnClick(R.id.cvInviteFriends)
    void inviteFriends() {
        UserVo user = getRewardPoint().getUserVo();
        String params = "?PREF_APP_INVITE_FIRST_NAME=" + Uri.encode(user.getFirstName()) +
                "&PREF_APP_INVITE_LAST_NAME=" + Uri.encode(user.getLastName()) +
                "&PREF_APP_INVITE_REFERRAL_CODE=" + Uri.encode(user.getReferralCode());

        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link) + params))
                .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                .setCallToActionText(getString(R.string.invitation_cta))
                .build();
        startActivityForResult(intent, 9);
    }

    /**
     * Clears the Facebook manager so that a login result reaches twitterAuthClient in
     * onActivityResult. With an active session, it composes the tweet at once. Otherwise it logs
     * in first, composes on success, and only logs a failure.
     */
    @OnClick(R.id.cvShareTwitter)
    void shareOnTwitter() {
        callbackManager = null;
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            composeTweet(session);

        } else {
            twitterAuthClient = new TwitterAuthClient();
            twitterAuthClient.authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    composeTweet(result.data);
                }

                @Override
                public void failure(TwitterException exception) {
                    LogHelper.logException(exception);
                }
            });
        }
    }


    /**
     * The page opens with plain startActivity, so no result comes back. Instead, the flag makes
     * the next onResume post the like.
     */
    @OnClick(R.id.cvLikeOnFb)
    void likeFBPage() {
        pendingFacebookLike = true;
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sampleapp")));
    }

    /**
     * The click does nothing unless the SDK can show a link share. Clearing twitterAuthClient and
     * creating a fresh callbackManager routes the dialog's activity result to the Facebook SDK.
     * The SDK then calls onSuccess, and only then is the share posted.
     */
    @OnClick(R.id.cvShareOnFb)
    void earnViaFBShare() {
        twitterAuthClient = null;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            callbackManager = CallbackManager.Factory.create();
            com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    // Reached only after the SDK confirms the share. The reply goes through the
                    // same failure text and handleResponse as the other posts.
                    showProgress();
                    EmailUploadVo model = new EmailUploadVo();
                    model.email = getRewardPoint().getUserVo().getEmail();

                    Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onFacebookShareAndEarn(
                            "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
                    call.enqueue(new Callback<BaseVo>() {
                        @Override
                        public void onFailure(Call<BaseVo> call, Throwable t) {
                            if (!isAdded()) return;
                            hideProgress();
                            String errorMessage = (t == null || t.getMessage() == null) ?
                                    getString(R.string.general_error) : t.getMessage();
                            showMessageDialog(getActivity().getString(R.string.app_name),
                                    errorMessage, 3);

                        }

                        @Override
                        public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                            handleResponse(response);
                        }
                    });

                }

                // A cancelled share posts nothing.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    // Share errors are logged without telling the user.
                    LogHelper.logException(error);
                }
            });

            // Shares the app's store page, built from the package name and tagged with the app
            // name as a hashtag.
            String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            String hash = "#" + getString(R.string.app_name);
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(hash).build())
                    .build();

            shareDialog.show(content);
        }
    }

    /**
     * Opens the tweet composer with a stored image, the store link text and the app-name hashtag.
     * It needs feature_graphics.jpg in the app's files directory. If that file is absent nothing
     * opens, and exceptions are only logged. The points are posted later, by the share broadcast.
     */
    private void composeTweet(TwitterSession activeSession) {
        try {
            File dir = getActivity().getFilesDir();
            if (dir != null) {
                String photoPath = dir.getAbsolutePath() + File.separator + "feature_graphics.jpg";
                File photoFile = new File(photoPath);
                if (photoFile != null && photoFile.exists()) {
                    Uri imageUri = Uri.fromFile(photoFile);
                    String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

                    String text = "Fast & Easy way to earn free money by completing offers and task. Download it now. " + link;
                    String hash = "#" + getString(R.string.app_name);

                    final Intent intent = new ComposerActivity.Builder(getActivity())
                            .session(activeSession)
                            .image(imageUri)
                            .text(text)
                            .hashtags(new String[]{hash})
                            .createIntent();

                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdMob ad follows the fragment's resume and pause.
        if (rewardedVideoAd != null) rewardedVideoAd.resume(getActivity());
        if (pendingFacebookLike) {
            // Returning from the Facebook page opened by likeFBPage()
            postFacebookLike();
            pendingFacebookLike = false;
        }

        // The receiver is created once and reused. It is registered on every resume and removed in
        // onPause, so shares are posted only while the fragment is resumed.
        if (twitterShareReceiver == null) {
            registerTwitterShareReceiver();
        }
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(twitterShareReceiver, new IntentFilter("TWITTER_SHARE_BROADCAST_CALLBACK"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardedVideoAd != null) rewardedVideoAd.pause(getActivity());
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(twitterShareReceiver);

    }

    /**
     * Creates the receiver for the tweet-share broadcast. When the action matches, it posts the
     * share points.
     */
    private void registerTwitterShareReceiver() {
        twitterShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("TWITTER_SHARE_BROADCAST_CALLBACK")) {
                    postTwitterShare();
                }
            }
        };

    }

    @OnClick(R.id.cvReferralCode)
    void referralCode() {
        showReferralDialog();
    }

    @OnClick(R.id.cvFyberOffers)
    void fyberOffer() {
        // offerWallCallback starts the wall with code 1234 if Fyber has one.
        OfferWallRequester.create(offerWallCallback).closeOnRedirect(true).request(context);
    }

    @OnClick(R.id.cvFyberVideo)
    void fyberVideo(){
        // The progress stays up until videoCallback reports an outcome, and each of its three
        // outcomes hides it.
        RewardedVideoRequester.create(videoCallback).request(context);
        showProgress();
    }

    /**
     * Starts the offer wall when Fyber has one. Otherwise the card label shows that none is
     * available or that an error occurred, and the stored intent is cleared.
     */
    RequestCallback offerWallCallback = new RequestCallback() {

        @Override
        public void onAdAvailable(Intent intent) {
            //Offers are available
            offerWallIntent = intent;
            // Started for a result so that onActivityResult can query the earned coins under code
            // 1234.
            startActivityForResult(offerWallIntent, 1234);
            Log.d(logTag, "Offers are available");
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            tvFyberOfferWall.setText(getString(R.string.offer_wall_not_available));
            offerWallIntent = null;
            Log.d(logTag, "No ad available");

        }

        @Override
        public void onRequestError(RequestError requestError) {
            tvFyberOfferWall.setText(getString(R.string.general_error));
            offerWallIntent = null;
            Log.d(logTag, "Something went wrong with the request: " + requestError.getDescription());

        }

    };

    /**
     * Handles the coin delta after the offer wall closes. A zero delta only shows a toast, and any
     * other amount is posted as points.
     */
    VirtualCurrencyCallback offerWallVcsListener = new VirtualCurrencyCallback() {

        @Override
        public void onSuccess(VirtualCurrencyResponse currencyResponse) {

            double validDeltaOfCoins = currencyResponse.getDeltaOfCoins();
            if (validDeltaOfCoins == 0) {
                Toast.makeText(getActivity(), "Please complete all the steps to earn points.", Toast.LENGTH_LONG).show();

            } else {
                postOfferWallPoints(validDeltaOfCoins);
            }
        }

        @Override
        public void onRequestError(RequestError error) {
            // Both Fyber error paths show the SDK's own text in a toast and post nothing.
            Toast.makeText(getActivity(), error.getDescription(), Toast.LENGTH_LONG).show();
            Log.d(logTag, "request error: " + error.getDescription());
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse vceResponse) {
            Toast.makeText(getActivity(), vceResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            Log.d(logTag, "VCS error received - " + vceResponse.getErrorMessage());
        }
    };

    /**
     * Video counterpart of offerWallCallback. It always hides the progress from fyberVideo. It
     * either starts the ad with code 5678 or shows the not-available or error text on the card.
     */
    RequestCallback videoCallback = new RequestCallback() {

        @Override
        public void onAdAvailable(Intent intent) {
            //Offers are available
            hideProgress();
            videoIntent = intent;
            startActivityForResult(videoIntent, 5678);
            Log.d(logTag, "Offers are available");
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            hideProgress();
            tvFyberVideo.setText(getString(R.string.video_ad_not_available));
            videoIntent = null;
            Log.d(logTag, "No ad available");

        }

        @Override
        public void onRequestError(RequestError requestError) {
            hideProgress();
            tvFyberVideo.setText(getString(R.string.err_video_ad));
            videoIntent = null;
            Log.d(logTag, "Something went wrong with the request: " + requestError.getDescription());

        }

    };

    /**
     * Works like offerWallVcsListener. Here a zero delta asks the user to watch the whole video,
     * and non-zero coins go to the video endpoint.
     */
    VirtualCurrencyCallback videoVcsListener = new VirtualCurrencyCallback() {

        @Override
        public void onSuccess(VirtualCurrencyResponse currencyResponse) {

            double validDeltaOfCoins = currencyResponse.getDeltaOfCoins();
            if (validDeltaOfCoins == 0) {
                Toast.makeText(getActivity(), "Please watch entire video to earn points.", Toast.LENGTH_LONG).show();

            } else {
                postRewardedVideoPoints(validDeltaOfCoins);
            }
        }

        @Override
        public void onRequestError(RequestError error) {
            Toast.makeText(getActivity(), error.getDescription(), Toast.LENGTH_LONG).show();
            Log.d(logTag, "request error: " + error.getDescription());
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse vceResponse) {
            Toast.makeText(getActivity(), vceResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            Log.d(logTag, "VCS error received - " + vceResponse.getErrorMessage());
        }
    };

    /**
     * Posts the video coins. The double delta is cast to int, which truncates it; 5.9 becomes 5.
     */
    private void postRewardedVideoPoints(double validDeltaOfCoins) {
        showProgress();
        OnPointsEarnedUploadVo model = new OnPointsEarnedUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();
        model.pointsEarned = (int) validDeltaOfCoins;

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onFyberRewardedVideoWatched(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }

    private void postOfferWallPoints(final double validDeltaOfCoins) {
        showProgress();
        OnPointsEarnedUploadVo model = new OnPointsEarnedUploadVo();
        model.email = getRewardPoint().getUserVo().getEmail();
        // The same truncation applies here; a delta of 12.7 posts 12 points.
        model.pointsEarned = (int) validDeltaOfCoins;

        Call<BaseVo> call = RetrofitClient.getRetrofit().create(ApiInterface.class).onFyberOfferWallCompleted(
                "YOUR_API_KEY", "application/x-www-form-urlencoded", model);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                if (!isAdded()) return;
                hideProgress();
                String errorMessage = (t == null || t.getMessage() == null) ?
                        getString(R.string.general_error) : t.getMessage();
                showMessageDialog(getActivity().getString(R.string.app_name),
                        errorMessage, 3);

            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                handleResponse(response);
            }
        });
    }

    @OnClick(R.id.cvLuckySpin)
    void luckySpin() {
        // Opens the spin screen, and nothing comes back to this fragment.
        startActivity(new Intent(getActivity(), SpinWheelActivity.class));
    }


    /**
     * Shows the count out of 50; a count of 7 gives "7/50".
     */
    public void updateInvitedCount(int count) {
        tvTotalInvitedFriends.setText(count + "/50");
    }

    /**
     * Loads the next AdMob rewarded video. When the consent preference is 1 or 3, or is unset (the
     * default is 1), the npa extra is added. Any other stored value sends a plain request.
     */
    private void requestRewardedVideo() {
        String gdprConsentString = null;
        if ((PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 3)
                || (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 1)) {
            gdprConsentString = "1";
        }
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (gdprConsentString != null) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder = requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = requestBuilder.build();
        rewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video_ad_id), adRequest);
    }

    /**
     * Shows the ad only if it is loaded, and tells the caller whether it did, so dailyCheckIn can
     * fall back to a toast.
     */
    public boolean showRewardedVideoIfReady() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the AdMob rewarded video and attaches its listener. Only onRewarded and
     * onRewardedVideoAdClosed act; the other callbacks are empty.
     */
    private void setupRewardedVideoAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // Only records the reward; the check-in waits until the ad is closed.
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Check in once the reward was earned, then load the next ad
                if (rewardEarned) {
                    dailyCheckIn();
                }
                // A new ad is loaded after every close, rewarded or not, so the next click can
                // find one ready.
                requestRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }


    /**
     * Counts down to the end of the referral window. It updates tvEnterCoin every tick and hides
     * the card when it finishes. As an inner class, it uses the fragment's database, views and
     * resources.
     */
    public class ReferralTimer extends CountDownTimer {

        private int referralPoints;


        public ReferralTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The referral reward is read once, when the timer is built, and every tick reuses it.
            RewardsVo rewardsVo = database.rewardsDao().findByType(1); // Referral Code
            this.referralPoints = (rewardsVo == null) ? 0 : rewardsVo.points;
        }

        @Override
        public void onFinish() {
            cvReferralcode.setVisibility(View.GONE);
            // Storing the flag keeps the card hidden on later visits too, because
            // updateRewardLabels checks it first.
            PrefManager.setBoolean("PREF_SHOULD_HIDE_REFERRAL_CARD", true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into clock fields. For example, 3,725,000 ms gives 5 s
            // (3725 % 60), 2 min (62 % 60) and 1 h (1 % 24). Whole days drop out of the hours
            // field.
            int seconds = (int) (millisUntilFinished / 1000) % 60;
            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

            // The resource text is parsed as HTML into styled text, with the points and the hours,
            // minutes and seconds filled in.
            Spanned points = Html.fromHtml(getString(R.string.strEnterPoint, referralPoints, String.valueOf(hours), String.valueOf(minutes), String.valueOf(seconds)));

            tvEnterCoin.setText(points);
        }
    }
}
