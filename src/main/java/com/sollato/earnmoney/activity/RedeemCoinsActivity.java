/*
 * Lists the rewards a user can exchange points for, filtered by country, and sends the chosen
 * redemption to the server. After restoring the user, fetchRewards downloads countries and
 * rewards, replaces the local tables and fills the country spinner. Each spinner selection reloads
 * the reward list from the database through loadRewards. Tapping a reward runs attemptRedeem,
 * which checks for a payout contact, then for enough points, then asks for confirmation before
 * sendRedeemRequest. The pendingReward field carries a reward across a trip to ProfileActivity so
 * that onResume can retry it.
 */
package com.sollato.earnmoney.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.apdapter.CountryAdapter;
import com.sollato.earnmoney.apdapter.RewardAdapter;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.DividerItemDecoration;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.vo.CountriesVo;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.RedeemPointsDownloadVo;
import com.sollato.earnmoney.vo.RedeemPointsUploadVo;
import com.sollato.earnmoney.vo.RewardDownloadVo;
import com.sollato.earnmoney.vo.RewardVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCoinsActivity extends BaseActivity
{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tvToolbarTitle)
	TextView mTvToolbarTitle;
	@BindView(R.id.tvTotalPoints)
	TextView tvTotalPoints;
	@BindView(R.id.llCountrySpinnerContainer)
	LinearLayout llCountrySpinnerContainer;

	/**
	 * Set in onCreate before setupViews, because fetchRewards and loadRewards both query it.
	 */
	private SollaToDatabase database;

	@BindView(R.id.spCountry)
	Spinner spCountry;

	@BindView(R.id.rvRedeemCoins)
	RecyclerView rvRedeemCoins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem_coins);
		ButterKnife.bind(this);

		database = SollaToDatabase.getInstance(this);
		// Later code reads the in-memory user without a null check, so when none is held the first
		// stored user is loaded. With an empty table the user stays null.
		if(getRewardPoint().getUserVo() == null)
		{
			List<UserVo> userList =  database.userDao().getAll();
			if(userList != null && userList.size()>0)
				getRewardPoint().setUser(userList.get(0));
		}
		setupToolbar();
		setupViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	private void setupToolbar()
	{
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}


	private void setupViews()
	{
		mTvToolbarTitle.setText(R.string.strRedeemPointsTitle);
		tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));
		LinearLayoutManager lLayoutManager = new LinearLayoutManager(this);

		rvRedeemCoins.setLayoutManager(lLayoutManager);

		DividerItemDecoration decoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, true);
		rvRedeemCoins.addItemDecoration(decoration);

		// The request is asynchronous, so the spinner listener below is attached before the
		// response can arrive and set the adapter.
		fetchRewards();

		spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				// when country is changed
				loadRewards(((CountriesVo)spCountry.getSelectedItem()).getCountry());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	private void fetchRewards()
	{
		// With no network only the dialog appears, and the list and country spinner are left
		// unfilled.
		if(!AppUtils.isNetworkAvailable(this))
		{
			showMessageDialog(getString(R.string.app_name), getString(R.string.err_no_internet), 3);
			return;
		}
		showProgress();
		EmailUploadVo userEmail = new EmailUploadVo();
		userEmail.email = getRewardPoint().getUserVo().getEmail();
		RetrofitClient.getRetrofit().create(ApiInterface.class).getRewards("YOUR_API_KEY","application/x-www-form-urlencoded",userEmail).
				enqueue(new Callback<RewardDownloadVo>() {
			@Override
			public void onResponse(Call<RewardDownloadVo> call, Response<RewardDownloadVo> response) {
				hideProgress();
				if(response.isSuccessful())
				{
					RewardDownloadVo vo = response.body();
					// Status 1 marks success. A null body or any other status shows the server
					// message, or the general error when there is no body.
					if(vo != null && vo.getStatus() ==1)
					{
						// Tables are replaced only when both lists are non-empty. Otherwise the
						// stored rows stay and no message is shown.
						if(vo.countries.size()> 0 && vo.rewards.size()>0)
						{
							// Both tables are emptied before the inserts, so rows from an earlier
							// download never mix with the new ones.
							database.rewardDao().deleteAll();
							database.countriesDao().deleteAll();

							database.countriesDao().insertAll(vo.countries);
							database.rewardDao().insertAll(vo.rewards);

							// The default country is a display name built from the SIM code, e.g.
							// "FR" gives "France" in an English locale. It must equal a stored
							// country name exactly for loadRewards and the spinner match to find
							// it.
							String countryCode = AppUtils.getSimCountryCode(RedeemCoinsActivity.this);
							String countryName = null;
							if(countryCode!= null)
								countryName = new Locale("",countryCode).getDisplayCountry();
							else
								countryName = AppUtils.getDisplayCountry(RedeemCoinsActivity.this);


							loadRewards(countryName);
							List<CountriesVo> countriesVos = database.countriesDao().getAll();
							spCountry.setAdapter(new CountryAdapter(RedeemCoinsActivity.this,countriesVos));
							// Every equal name moves the selection, so with duplicates the last
							// one wins. With no match the spinner keeps its first item, and the
							// listener loads that country instead.
							for(int i = 0; i < countriesVos.size(); i++)
								if(countriesVos.get(i).getCountry().equals(countryName)) spCountry.setSelection(i);
							llCountrySpinnerContainer.setVisibility(View.VISIBLE);
						}
					}
					else
						showMessageDialog(getResources().getString(R.string.app_name), vo != null ? vo.getMessage() : getString(R.string.general_error), 3);

				}
				else {
					try {
						// A non-2xx reply shows the raw error body text. A failure while reading
						// it is only logged.
						showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
					} catch (Exception e) {
						LogHelper.logException(e);
					}
				}
			}

			@Override
			public void onFailure(Call<RewardDownloadVo> call, Throwable t) {
				hideProgress();
				// A throwable without a message falls back to the general error text.
				String errorMessage = t != null && t.getMessage() != null ?t.getMessage()  :getString(R.string.general_error);
				showMessageDialog(getResources().getString(R.string.app_name), errorMessage, 3);
			}
		});

	}

	/**
	 * Shown from attemptRedeem when the user's total is below the reward's cost. Its only button
	 * closes it.
	 */
	private void showNoCoinsDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.no_enough_coin_dialog, null);
		alertDialogBuilder.setView(view);
		final TextView tvOk = view.findViewById(R.id.tvOk);
		final AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Finds the country by display name and lists its rewards. An unknown name leaves the current
	 * adapter in place, and each call builds a new adapter whose row taps go to attemptRedeem.
	 */
	private void loadRewards(String countryName)
	{
		CountriesVo countriesVo = database.countriesDao().findByCountry(countryName);
		if(countriesVo != null)
		{
			List<RewardVo> rewardVoList = database.rewardDao().findByCountryId(countriesVo.getId());
			final RewardAdapter rewardAdapter = new RewardAdapter(this,rewardVoList, new RewardAdapter.RewardClickListener() {
				@Override
				public void onRewardClick(RewardVo rewardVo)
				{
					attemptRedeem(rewardVo);
				}
			});
			rvRedeemCoins.setAdapter(rewardAdapter);

		}
	}

	/**
	 * Holds a reward only while the user is away updating their profile. It is consumed once in
	 * onResume.
	 */
	private RewardVo pendingReward;

	// India pays out to the mobile number, other countries to the email account
	private void attemptRedeem(RewardVo rewardVo)
	{
		// Checks run in a fixed order: payout contact first, then points, then confirmation. A
		// user with 50 points choosing a 100-point reward and no contact is asked for the contact
		// before the points shortfall is reported.
		boolean needsKycDetails = false;
		int messgType = 0;
		int messageRes = 0;

		// Uses the country selected in the spinner. For India an empty mobile number gives type 1;
		// for any other country an empty payout email gives type 2; otherwise neither.
		if (getRewardPoint().getUserVo().getMobileNo()
				.isEmpty() && ((CountriesVo) spCountry.getSelectedItem()).getCountry()
				.equalsIgnoreCase("India"))
		{
			messageRes = R.string.strAddNumber;
			messgType = 1;
			needsKycDetails = true;
		}
		else if (getRewardPoint().getUserVo().getPaytmEmail().isEmpty()
				&& !((CountriesVo) spCountry.getSelectedItem()).getCountry()
				.equalsIgnoreCase("India"))
		{
			messageRes = R.string.strAddEmail;
			messgType = 2;
			needsKycDetails = true;
		}

		if (needsKycDetails)
		{
			promptProfileUpdate(messgType, getString(messageRes), rewardVo);
		}
		else if (!hasEnoughPoints(rewardVo))
		{
			showNoCoinsDialog();
		}
		else
		{
			showRedeemConfirmation(rewardVo);
		}
	}

	/**
	 * Only a positive answer stores the reward and opens the profile screen with FromWhere set to
	 * 1. Choosing later drops the reward.
	 */
	private void promptProfileUpdate(int messageType, String message, final RewardVo rewardVo)
	{
		showConfirmDialog(messageType, message, getString(R.string.strLater), new ConfirmCallback() {
			@Override
			public void onResult(boolean confirmed)
			{
				if (confirmed)
				{
					pendingReward = rewardVo;
					Intent profileIntent = new Intent(RedeemCoinsActivity.this, ProfileActivity.class);
					profileIntent.putExtra("FromWhere", 1);
					startActivity(profileIntent);
				}
			}
		});
	}

	/**
	 * An equal balance is enough, e.g. 100 points against a 100-point reward returns true.
	 */
	private boolean hasEnoughPoints(RewardVo rewardVo)
	{
		return getRewardPoint().getUserVo().getTotalPoints() >= rewardVo.getPoints();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the retry so an ordinary resume never repeats it. A retry that again
		// finds details missing can store it afresh.
		if(pendingReward != null)
		{
			RewardVo reward = pendingReward;
			pendingReward = null;
			attemptRedeem(reward);
		}
	}

	/**
	 * Builds the confirmation text from the reward and the payout contact for the selected
	 * country. Only OK goes on to send the request.
	 */
	@SuppressLint({"DefaultLocale", "StringFormatInvalid"})
	private void showRedeemConfirmation(final RewardVo rewardVo) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.redeem_confirmation_dialog, null);
		alertDialogBuilder.setView(view);
		final TextView tvOk = view.findViewById(R.id.tvOk);
		final TextView tvCancel = view.findViewById(R.id.tvCancel);
		final TextView tvRedeemConfirmation = view.findViewById(R.id.tvRedeemConfirmation);


		String reward;
		String accountText;
		int walletRes;
		if(((CountriesVo)spCountry.getSelectedItem()).getCountry().equalsIgnoreCase("India"))
		{
			// Gives text such as "$ 5" for symbol "$" and amount 5. Both branches build the same
			// reward text; they differ in the account label and contact.
			reward = String.format("%s %d", rewardVo.getCurrancySymbol(), rewardVo.getAmount());
			accountText = "<b>(" + getRewardPoint().getUserVo().getMobileNo() + ")</b>.";
			walletRes = R.string.pattmWallet;
		}
		else
		{
			reward = String.format("%s %d", rewardVo.getCurrancySymbol(), rewardVo.getAmount());
			accountText = "<b>(" + getRewardPoint().getUserVo().getPaytmEmail() + ")</b>.";
			walletRes = R.string.paypalAccount;
		}


		String account = getString(walletRes) + accountText;
		// The format resource takes the reward and account text. Html.fromHtml then renders the
		// bold contact in parentheses.
		String msg = getResources().getString(R.string.redeem_points_description, reward, account);
		tvRedeemConfirmation.setText(Html.fromHtml(msg));

		final AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				// The dialog is dismissed before the request starts, so a second tap cannot send
				// it again.
				sendRedeemRequest(rewardVo);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}


	/**
	 * Raises the refresh flags so other screens reload points and payouts. It passes the server
	 * message, reference number and remaining total on, then finishes so Back does not return
	 * here.
	 */
	private void onRedeemSuccess(RedeemPointsDownloadVo response)
	{
		FeatureFlags.pendingPointsRefresh = true;
		FeatureFlags.pendingPayoutRefresh = true;
		Intent paymentActivity = new Intent(RedeemCoinsActivity.this, PaymentSuccessActivity.class);
		paymentActivity.putExtra("KEY_MESSAGE", response.getMessage());
		paymentActivity.putExtra("KEY_TRANSACTION_REF_NUMBER", response.transactionRefNo);
		paymentActivity.putExtra("REMAINING_TOTAL_POINTS", response.remainingTotalPoints);

		startActivity(paymentActivity);
		finish();
	}

	/**
	 * Sends the user's email with the reward's own points and country id. The local total is not
	 * changed here; the server's remaining total is shown on the next screen.
	 */
	private void sendRedeemRequest(RewardVo rewardPoint) {
		RedeemPointsUploadVo uploadVo = new RedeemPointsUploadVo();
		uploadVo.email = getRewardPoint().getUserVo().getEmail();
		uploadVo.pointsToRedeem = rewardPoint.getPoints();
		uploadVo.countryId = rewardPoint.getCountryId();

		showProgress();
		RetrofitClient.getRetrofit().create(ApiInterface.class).
				redeemPoints("YOUR_API_KEY","application/x-www-form-urlencoded",uploadVo).enqueue(new Callback<RedeemPointsDownloadVo>() {
			@Override
			public void onResponse(Call<RedeemPointsDownloadVo> call, Response<RedeemPointsDownloadVo> response) {
				hideProgress();
				if(response.isSuccessful())
				{
					RedeemPointsDownloadVo vo = response.body();
					// Same success and error handling as the rewards download.
					if(vo != null && vo.getStatus() ==1)
					{
						onRedeemSuccess(vo);
					}
					else
					{
						showMessageDialog(getResources().getString(R.string.app_name), vo != null ? vo.getMessage() : getString(R.string.general_error), 3);
					}
				}
				else {
					try {
						showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
					} catch (Exception e) {
						LogHelper.logException(e);
					}
				}
			}

			@Override
			public void onFailure(Call<RedeemPointsDownloadVo> call, Throwable t) {
				hideProgress();
				String m = t != null && t.getMessage()!= null ?t.getMessage():getString(R.string.general_error);
				showMessageDialog(getResources().getString(R.string.app_name), m, 3);
			}
		});

	}

}
