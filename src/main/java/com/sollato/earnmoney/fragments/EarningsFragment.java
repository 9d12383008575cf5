/*
 * Shows the signed-in user's earnings history as a vertical list with dividers. onCreateView binds
 * the view, sets up the list and, when the saved state carries a "HistoryVos" list, shows it again
 * without a request. New data arrives only when a caller invokes refreshHistory, which posts the
 * user's email to the history endpoint asynchronously. A reply with status 1 and a non-empty
 * history replaces the adapter, and other replies appear in a message dialog of type 3.
 * onSaveInstanceState writes the adapter's current list back under the same key, so a recreated
 * fragment keeps what was shown.
 */
package com.sollato.earnmoney.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.apdapter.EarningsAdapter;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.DividerItemDecoration;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.GetHistoryDownloadVo;
import com.sollato.earnmoney.vo.HistoryVo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningsFragment extends BaseFragment {

    // References For UI elements
    @BindView(R.id.rvEarnings) RecyclerView rvEarnings;

    // other variables
    private EarningsAdapter adapter;

    public EarningsFragment() {
        // Required empty public constructor
    }

    /**
     * A null list becomes an empty one, so the adapter always gets a list. Each call builds a new
     * adapter rather than updating the old one, and the listener overrides nothing.
     */
    private void showHistory(ArrayList<HistoryVo> history) {
        if(history == null) history = new ArrayList<>();
        adapter = new EarningsAdapter(getActivity(), history, new EarningsAdapter.EarningsListener() {
        });
        rvEarnings.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvEarnings.setLayoutManager(layoutManager);
        // Create recycler view item divider
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, true);
        rvEarnings.addItemDecoration(itemDecoration);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Initialize the View
        View view = inflater.inflate(R.layout.fragment_earnings, container, false);
        // Binding must come before setupRecyclerView, because rvEarnings stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // Restores only when the key exists; a saved empty list still installs an adapter with
        // zero rows. For example, three saved items come back as three rows with no network call.
        if(savedInstanceState != null && savedInstanceState.containsKey("HistoryVos")) {
            showHistory(savedInstanceState.getParcelableArrayList("HistoryVos"));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * fetchHistory reads the user's email directly and so needs getUserVo() to be non-null; this
     * method is the entry point that checks it first.
     */
    public void refreshHistory() {
        if(getRewardPoint().getUserVo() != null) {
            fetchHistory();
        }
    }

    public void fetchHistory() {
        EmailUploadVo upload = new EmailUploadVo();
        upload.email = getRewardPoint().getUserVo().getEmail();
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<GetHistoryDownloadVo> call = apiInterface.getHistory("YOUR_API_KEY", "application/x-www-form-urlencoded", upload);
        // enqueue returns at once, and the reply is handled later in the callbacks below.
        call.enqueue(new Callback<GetHistoryDownloadVo>() {
            @Override
            public void onResponse(Call<GetHistoryDownloadVo> call, Response<GetHistoryDownloadVo> response) {
                // The reply can arrive after the fragment is detached, and getResources() would
                // throw at that point, so a late reply is dropped.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    GetHistoryDownloadVo download = response.body();
                    // Status 1 counts as success, but a null or empty history leaves the list
                    // already on screen untouched instead of clearing it.
                    if(download.getStatus() == 1) {
                        if (download.history != null && download.history.size() > 0) {
                            showHistory(download.history);
                        }
                    }else {
                        showMessageDialog(getResources().getString(R.string.app_name), download.getMessage(), 3);
                    }
                } else {
                    // Reading the error body can throw an IOException, which is logged and not
                    // shown.
                    try {
                        showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetHistoryDownloadVo> call, Throwable t) {
                if (!isAdded()) return;
                // Falls back to the general error string when the throwable carries no message.
                String message = t != null && t.getMessage() != null ? t.getMessage() : getString(R.string.general_error);
                showMessageDialog(getResources().getString(R.string.app_name), message, 3);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no adapter yet, an empty list is saved, so a restore then shows an empty list
        // rather than none.
        ArrayList<HistoryVo> listItem = adapter != null && adapter.getHistoryList() != null ? adapter.getHistoryList() : new ArrayList<>();
        outState.putParcelableArrayList("HistoryVos", listItem);
    }
}
