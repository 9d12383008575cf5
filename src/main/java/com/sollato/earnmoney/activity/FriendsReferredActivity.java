/*
 * Shows how many friends the user has referred, what those referrals earned, and a list of each
 * referral, all fetched from the server by the user's email. onCreate makes sure a user is loaded
 * into getRewardPoint(), falling back to the first stored user row, before it sets up the views
 * and starts the request, because the request reads that user's email. The asynchronous callback
 * fills the counters and the list adapter, or shows a dialog with the server or network error. The
 * invite button either returns to the invite screen or opens it, depending on the FromWhere extra.
 */
package com.sollato.earnmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.apdapter.ReferralHistoryAdapter;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.DividerItemDecoration;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.GetReferralHistoryDownloadVo;
import com.sollato.earnmoney.vo.ReferralHistoryDownloadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsReferredActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;

    @BindView(R.id.tvEarning)
    TextView tvEarning;

    @BindView(R.id.tvReferred)
    TextView tvReferred;

    @BindView(R.id.rvReferralFriends)
    RecyclerView rvReferralFriends;

    @BindView(R.id.tvInviteFriends)
    TextView tvInviteFriends;

    /**
     * Holds the FromWhere extra, or -1 when it is absent; the invite button reads it to decide
     * between finishing and starting a new invite screen.
     */
    private int sourceScreen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friends_referred);

        ButterKnife.bind(this);

        sourceScreen = getIntent().getIntExtra("FromWhere", -1);

        // When no user is held in memory, the first stored row is used; if the table is empty, the
        // user stays null.
        if (getRewardPoint().getUserVo() == null)
        {
            List<UserVo> userVoList = SollaToDatabase.getInstance(this).userDao().getAll();
            if (userVoList != null && userVoList.size() > 0)
            {
                getRewardPoint().setUser(userVoList.get(0));
            }
        }

        setupViews();
        setupToolbar();

        fetchReferralHistory(getRewardPoint().getUserVo().getEmail());
    }

    /**
     * Each call installs a new adapter in place of the old one; the click listener it passes
     * overrides no methods.
     */
    private void setupAdapter(ArrayList<ReferralHistoryDownloadVo> referralHistoryDownloadVoArrayList)
    {
        ReferralHistoryAdapter adapter = new ReferralHistoryAdapter(this, referralHistoryDownloadVoArrayList, new ReferralHistoryAdapter.ReferralClickListener()
        {
        });

        rvReferralFriends.setAdapter(adapter);
    }

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews()
    {
        mTvToolbarTitle.setText(R.string.strFriendsReferred);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rvReferralFriends.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, null);

        rvReferralFriends.addItemDecoration(itemDecoration);

        tvInviteFriends.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opened from the invite screen: going back returns there
                if (sourceScreen == 2)
                {
                    finish();
                }
                else
                {
                    // From any other origin, a new invite screen is started with FromWhere set to
                    // 4, and this screen stays beneath it in the back stack.
                    Intent intent = new Intent(FriendsReferredActivity.this, InviteAndEarnActivity.class);
                    intent.putExtra("FromWhere", 4);
                    startActivity(intent);
                }
            }
        });
    }

    public void fetchReferralHistory(String email)
    {
        // The progress indicator is shown before the request and hidden first thing in both
        // callbacks, so every outcome dismisses it.
        showProgress();

        // The email travels as the request body object; the API key and a form-urlencoded content
        // type are passed as the other arguments of getReferralHistory.
        EmailUploadVo emailUploadVo = new EmailUploadVo();
        emailUploadVo.email = email;

        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);

        Call<GetReferralHistoryDownloadVo> call = apiInterface.getReferralHistory(
                "YOUR_API_KEY",
                "application/x-www-form-urlencoded",
                emailUploadVo);

        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // Android main thread, so the views can be updated directly.
        call.enqueue(new Callback<GetReferralHistoryDownloadVo>()
        {
            @Override
            public void onResponse(Call<GetReferralHistoryDownloadVo> call, Response<GetReferralHistoryDownloadVo> response)
            {
                hideProgress();

                if (response.isSuccessful())
                {
                    GetReferralHistoryDownloadVo referralHistoryDownloadVo = response.body();

                    // A successful HTTP response can still carry a failure status. Any status
                    // other than 1 shows the server message and leaves the counters and the list
                    // untouched.
                    if (referralHistoryDownloadVo.getStatus() != 1)
                    {
                        showMessageDialog(getResources().getString(R.string.app_name), referralHistoryDownloadVo.getMessage(), 3);

                        return;
                    }

                    tvReferred.setText(String.valueOf(referralHistoryDownloadVo.friendsReferred));
                    tvEarning.setText(String.valueOf(referralHistoryDownloadVo.referralEarnings));

                    // With a null history the counters are still updated, but no adapter is set,
                    // so nothing is listed.
                    if (referralHistoryDownloadVo.history != null)
                    {
                        setupAdapter(referralHistoryDownloadVo.history);
                    }
                }
                else
                {
                    try
                    {
                        // For non-2xx responses the raw error body text is shown. Reading that
                        // text can throw; in that case the exception is only logged and no dialog
                        // appears.
                        showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
                    }
                    catch (Exception e)
                    {
                        LogHelper.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetReferralHistoryDownloadVo> call, Throwable t)
            {
                hideProgress();

                // Network failures show the throwable's message, falling back to the general error
                // string when it has none.
                String errorMsg = getString(R.string.general_error);
                if (t != null && t.getMessage() != null)
                {
                    errorMsg = t.getMessage();
                }
                showMessageDialog(getResources().getString(R.string.app_name), errorMsg, 3);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        // Read again on every resume, so the total shows the value getRewardPoint() holds when the
        // screen comes back to the front.
        tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));

        super.onResume();
    }
}
