/*
 * Shows the user's payout history: a header with the total paid, a list of past redemptions, or an
 * inline error text when the server reports a status other than 1. onCreateView either restores a
 * saved GetRedeemHistoryDownloadVo or calls loadRedeemHistory. That method checks connectivity and
 * the current user, then posts the user's email to the redeem-history endpoint. The response is
 * kept in redeemHistory, which the callback, showRedeemHistory and onSaveInstanceState all share,
 * so a recreated view skips the request once a reply has been saved.
 */
package com.sollato.earnmoney.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.apdapter.RedeemHistoryAdapter;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.DividerItemDecoration;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.GetRedeemHistoryDownloadVo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutFragment extends BaseFragment {

    // References For UI elements
    @BindView(R.id.rlHeader) RelativeLayout rlHeader;
    @BindView(R.id.tvTotalPayout) TextView tvTotalPayout;
    @BindView(R.id.rvPayout) RecyclerView rvPayout;
    @BindView(R.id.tvErrorMessage)TextView tvErrorMessage;

    // other variables
    private GetRedeemHistoryDownloadVo redeemHistory;

    public PayoutFragment() {
        // Required empty public constructor
    }


    /**
     * Acts only when the history list is non-empty; otherwise the header, total and list keep
     * whatever state they already had.
     */
    private void showRedeemHistory(GetRedeemHistoryDownloadVo redeemHistory) {
        if(redeemHistory != null && redeemHistory.history != null && redeemHistory.history.size() > 0) {
            rlHeader.setVisibility(View.VISIBLE);
            tvTotalPayout.setText(redeemHistory.totalPaid);
            RedeemHistoryAdapter adapter = new RedeemHistoryAdapter(getActivity(), redeemHistory.history, new RedeemHistoryAdapter.RedeemListener() {
            });
            rvPayout.setAdapter(adapter);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPayout.setLayoutManager(layoutManager);
        // Create recycler view item divider
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, true);
        rvPayout.addItemDecoration(itemDecoration);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Initialize the View
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // A fresh view loads from the network, and so does a recreated one that saved no answer;
        // otherwise it restores what was saved.
        if (savedInstanceState == null || !savedInstanceState.containsKey("GetRedeemHistoryDownloadVo")) {
            loadRedeemHistory();
        } else {
            redeemHistory = savedInstanceState.getParcelable("GetRedeemHistoryDownloadVo");
            // Restoring goes straight to showRedeemHistory, which looks only at the history list,
            // not at the status or message.
            showRedeemHistory(redeemHistory);
        }
       return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadRedeemHistory() {
        // With no network the method shows a dialog and sends nothing, so redeemHistory stays null
        // and the next recreation tries again.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            showMessageDialog(getString(R.string.app_name), getString(R.string.err_no_internet), 3);
            return;
        }

        // As in EarningsFragment.refreshHistory, nothing is fetched until a user is set.
        if (getRewardPoint().getUserVo() == null) return;
        EmailUploadVo upload = new EmailUploadVo();
        upload.email= getRewardPoint().getUserVo().getEmail();
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        // The user's email is sent in an EmailUploadVo, with a form content-type header.
        Call<GetRedeemHistoryDownloadVo> call = apiInterface.getRedeemHistory("YOUR_API_KEY", "application/x-www-form-urlencoded", upload);
        call.enqueue(new Callback<GetRedeemHistoryDownloadVo>() {
            @Override
            public void onResponse(Call<GetRedeemHistoryDownloadVo> call, Response<GetRedeemHistoryDownloadVo> response) {
                if(response.isSuccessful()) {
                    // Stored before the status is checked, so a reply with status 2 is also saved
                    // and later restored.
                    redeemHistory = response.body();
                    if(redeemHistory.getStatus() == 1) {
                        if (redeemHistory.history != null && redeemHistory.history.size() > 0) {
                            showRedeemHistory(redeemHistory);
                        }
                        // Status 1 hides the error text even when the history is empty.
                        tvErrorMessage.setVisibility(View.GONE);
                    } else{
                        // A non-success status is shown inline in tvErrorMessage rather than in a
                        // dialog.
                        tvErrorMessage.setVisibility(View.VISIBLE);
                        tvErrorMessage.setText(redeemHistory.getMessage());
                    }
                } else {
                    try {
                        // Reading the error body can throw an IOException; it is caught and
                        // logged.
                        showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRedeemHistoryDownloadVo> call, Throwable t) {
                // getResources() would throw on a detached fragment, so a failure that arrives
                // late is dropped.
                if (!isAdded()) return;
                // Falls back to the general error string when the throwable has no message.
                String message = t != null && t.getMessage() != null ? t.getMessage() : getString(R.string.general_error);
                showMessageDialog(getResources().getString(R.string.app_name), message, 3);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only after a response has arrived; otherwise restore finds no key and loads
        // again.
        if(redeemHistory != null) {
            // Stored under the same key that onCreateView checks, so the saved reply and the
            // restore stay paired.
            outState.putParcelable("GetRedeemHistoryDownloadVo", redeemHistory);
        }
    }
}
