/*
 * Shows the signed-in user's points, referral code and referral count, and lets the user copy or
 * share the code or send app invitations. onCreate first makes sure getRewardPoint() holds a
 * UserVo, loading the first stored user from the database if none is set, because setupViews and
 * the click handlers read that user directly. Sending invitations is a round trip. inviteFriends
 * opens the invitation screen with request code 9. onActivityResult joins the returned invitation
 * IDs and passes them to sendInvite. A successful server reply then adds one point to the cached
 * total and sets FeatureFlags.pendingPointsRefresh.
 */
package com.sollato.earnmoney.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.OnInviteFriendslUploadVo;
import com.sollato.earnmoney.vo.RewardsVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InviteAndEarnActivity extends BaseActivity {

    /**
     * Views are assigned by ButterKnife.bind in onCreate and set back to null by the binding's
     * unbind.
     */
    @BindView(R.id.toolbar)
    @SuppressWarnings("unused")
    Toolbar mToolbar;
    @BindView(R.id.tvToolbarTitle)
    @SuppressWarnings("unused")
    TextView mTvToolbarTitle;
    /**
     * sendInvite's callback rewrites this after a successful invite, so it tracks the in-memory
     * total rather than a fresh server value.
     */
    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @BindView(R.id.tvShareDescription)
    TextView tvShareDescription;
    @BindView(R.id.tvReferralCode)
    TextView tvReferralCode;
    @BindView(R.id.tvReferredFriends)
    TextView tvReferredFriends;
    @BindView(R.id.tvReferredFriendsView)
    TextView tvReferredFriendsView;

    /**
     * Holds the "FromWhere" extra, or -1 when it is absent; only the value 4 changes behaviour,
     * making the referred-friends link close this screen instead of opening
     * FriendsReferredActivity.
     */
    private int fromWhere;
    /**
     * Set in onCreate before setupViews, which uses it for the reward lookups.
     */
    private SollaToDatabase database;

    /**
     * Posts the comma-separated invitation IDs with the current user's email to the invite
     * endpoint. The call runs asynchronously, and both callbacks hide the progress indicator shown
     * here.
     */
    private void sendInvite(String inviteToIds) {
        showProgress();
        OnInviteFriendslUploadVo onInviteFriendslUploadVo = new OnInviteFriendslUploadVo();
        onInviteFriendslUploadVo.inviteByEmail = getRewardPoint().getUserVo().getEmail();
        onInviteFriendslUploadVo.inviteToIds = inviteToIds;
        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<BaseVo> call = apiInterface.onInviteFriends("YOUR_API_KEY", "application/x-www-form-urlencoded", onInviteFriendslUploadVo);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
                hideProgress();

                String message;
                // Falls back to the generic error string when the failure carries no message, so
                // the dialog still has text.
                if (t != null && t.getMessage() != null) {
                    message = t.getMessage();
                } else {
                    message = getString(R.string.general_error);
                }

                showMessageDialog(
                        getResources().getString(R.string.app_name),
                        message,
                        3);
            }

            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                // The reply dialog is shown first for every response; the point increase below
                // runs only when the HTTP call succeeds and the body reports status 1.
                handleInviteResponse(response);
                if (!response.isSuccessful() || response.body().getStatus() != 1) return;
                // Marks in the shared FeatureFlags that the points total has changed locally.
                FeatureFlags.pendingPointsRefresh=true;
                // Adds exactly one point per successful upload, however many IDs were sent; for
                // example, 120 becomes 121 even after inviting three friends.
                int totalPoints = getRewardPoint().getUserVo().getTotalPoints() + 1;

                getRewardPoint().getUserVo().setTotalPoints(totalPoints);


                tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));
            }
        });
    }

    /**
     * Hides the progress indicator, then shows the body's message for a successful HTTP reply or
     * the raw error body text otherwise. Reading the error body can throw, and then the exception
     * is only logged and no dialog appears.
     */
    private void handleInviteResponse(Response<BaseVo> response) {
        hideProgress();
        if (response.isSuccessful()) {
            BaseVo inviteDownloadVo = response.body();
            inviteDownloadVo.getStatus();
            showMessageDialog(
                    getResources().getString(R.string.app_name),
                    inviteDownloadVo.getMessage(),
                    3
            );
        } else {
            try {
                showMessageDialog(
                        getResources().getString(R.string.app_name),
                        response.errorBody().string(),
                        3
                );
            } catch (Exception ex) {
                LogHelper.logException(ex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_and_earn);
        ButterKnife.bind(this);

        fromWhere = getIntent().getIntExtra("FromWhere", -1);

        database = SollaToDatabase.getInstance(this);

        // Fills the in-memory user from local storage when it is empty. Only the first row is
        // used, and with an empty table the user stays null.
        if (getRewardPoint().getUserVo() == null) {
            List<UserVo> userList = SollaToDatabase.getInstance(this).userDao().getAll();
            if (userList != null) {
                if (userList.size() > 0) {
                    UserVo cUserVo = userList.get(0);
                    getRewardPoint().setUser(cUserVo);
                }
            }
        }

        // Toolbar and views are set up only after the user is resolved, since setupViews reads its
        // points and referral code.
        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Hides the built-in title because mTvToolbarTitle shows it, and enables the up arrow that
        // onOptionsItemSelected turns into finish().
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews() {
        mTvToolbarTitle.setText(R.string.strInvite);
        tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));
        // Looks up reward rows of type 1 and type 11; a missing row counts as 0 points rather than
        // failing.
        RewardsVo first = database.rewardsDao().findByType(1), referral = database.rewardsDao().findByType(11);
        int firstPoints = first == null ? 0 : first.points;
        int referralPoints = referral == null ? 0 : referral.points;
        // The format string receives the type-11 points first and the type-1 points second; for
        // example, 50 and 10 are passed as (50, 10).
        tvShareDescription.setText(getString(R.string.share_your_referral_code_with_friends_and_earn_points, referralPoints, firstPoints));
        tvReferralCode.setText(String.valueOf(getRewardPoint().getUserVo().getReferralCode()));
        tvReferredFriends.setText(getString(R.string.referred_friends, getRewardPoint().getUserVo().getTotalReferrals()));
        tvReferredFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FromWhere 4 the link just closes this screen. Otherwise it opens
                // FriendsReferredActivity with FromWhere set to 2.
                if(fromWhere==4){
                    finish();
                }else {
                    Intent intent = new Intent(InviteAndEarnActivity.this, FriendsReferredActivity.class);
                    intent.putExtra("FromWhere", 2);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.llCopyText)
    @SuppressWarnings("unused")
    void copyText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text currently shown, which setupViews filled from the user's referral code.
        ClipData clip = ClipData.newPlainText("Referral Code", tvReferralCode.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.referral_code_copied), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tvShare)
    @SuppressWarnings("unused")
    void share() {
        AppUtils.shareReferral(this, getRewardPoint().getUserVo().getReferralCode());
    }

    @OnClick(R.id.tvInviteFriends)
    @SuppressWarnings("unused")
    void inviteFriends() {
        // Builds deep-link query parameters from the first name, last name and referral code. The
        // variables referrerId and invitationId actually carry the last name and the referral
        // code. Uri.encode keeps spaces or '&' from breaking the query; for example, "Ana Maria"
        // becomes Ana%20Maria.
        UserVo cUserVo = getRewardPoint().getUserVo();
        String referrerName = "?PREF_APP_INVITE_FIRST_NAME=" + Uri.encode(cUserVo.getFirstName());
        String referrerId = "&PREF_APP_INVITE_LAST_NAME=" + Uri.encode(cUserVo.getLastName());
        String invitationId = "&PREF_APP_INVITE_REFERRAL_CODE=" + Uri.encode(cUserVo.getReferralCode());
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link) + referrerName + referrerId + invitationId))
                .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                .setCallToActionText(getString(R.string.invitation_cta))
                .build();
        // Request code 9 has to match the check in onActivityResult.
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            String message;
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // For example, IDs {"a","b"} are uploaded as "a,b", and the toast reports 2.
                String inviteIds = TextUtils.join(",", ids);
                message = getString(R.string.app_invite_success, ids.length);
                //send invite code to server.
                sendInvite(inviteIds);
            } else {
                message = getString(R.string.app_invite_failed);

            }
            // The toast appears for both outcomes; on success the upload's own dialog follows
            // later, when the server replies.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, and the super call still runs afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
