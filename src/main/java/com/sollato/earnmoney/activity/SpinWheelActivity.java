/*
 * Runs a prize wheel that costs one watched rewarded video per spin and reports any points won to
 * the server. spin shows a rewarded video when none has been watched. The ad's onRewarded callback
 * sets videoWatched, and closing the ad calls spin again, which turns the wheel to a random
 * segment and clears the flag. When the wheel stops, the segment's number goes to awardPoints,
 * which reports it and, on success, adds it to the in-memory total. The rewarded ad is reloaded
 * after each close and follows the activity's resume, pause and destroy.
 */
package com.sollato.earnmoney.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.OnPointsEarnedUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import peldelio.library.LuckyWheelView;
import peldelio.library.data.Holder;

public class SpinWheelActivity extends BaseActivity
{

	@BindView(R.id.mToolbar)
	Toolbar mToolbar;

	@BindView(R.id.tvToolbarTitle)
	TextView mTvToolbarTitle;

	@BindView(R.id.tvTotalPoints)
	TextView tvTotalPoints;

	@BindView(R.id.tvWonPoints)
	TextView tvWonPoints;
	@BindView(R.id.tvSpin)
	TextView tvSpin;

	@BindView(R.id.luckyWheelView)
	LuckyWheelView luckyWheelView;

	/**
	 * Spin targets and the stop callback both index this list, so its order is the wheel's segment
	 * order.
	 */
	private List<Holder> wheelItems = new ArrayList<>();
	private RewardedVideoAd rewardedVideoAd;
	/**
	 * Set only by a completed reward and cleared by the spin it pays for, giving one spin per
	 * video.
	 */
	private boolean videoWatched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spin);
		ButterKnife.bind(this);

		// Later code reads the user without a null check, so the first stored user is loaded when
		// none is held.
		if (getRewardPoint().getUserVo() == null)
		{
			SollaToDatabase database = SollaToDatabase.getInstance(this);
			List<UserVo> userList = database.userDao().getAll();
			if (userList != null && userList.size() > 0)
				getRewardPoint().setUser(userList.get(0));
		}

		setupToolbar();
		setupWheel();
		setupWheelListener();
	}

	private void setupToolbar()
	{
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void setupWheel()
	{
		mTvToolbarTitle.setText(Html.fromHtml(getString(R.string.strSollaTo)));
		tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));

		Holder holder = new Holder();

		// Segment texts are later parsed with Integer.parseInt, so they must stay plain integers.
		// "0" is the no-prize segment.
		holder.text = "0";
		holder.color = Color.parseColor("#006CAE");
		wheelItems.add(holder);


		holder = new Holder();
		holder.text = "2";
		holder.color = Color.parseColor("#762A95");
		wheelItems.add(holder);

		holder = new Holder();
		holder.text = "10";
		holder.color = Color.parseColor("#AA2391");
		wheelItems.add(holder);

		holder = new Holder();
		holder.text = "8";
		holder.color = Color.parseColor("#F3141F");
		wheelItems.add(holder);

		holder = new Holder();
		holder.text = "4";
		holder.color = Color.parseColor("#FD5A20");
		wheelItems.add(holder);

		holder = new Holder();
		holder.text = "12";
		holder.color = Color.parseColor( "#762A95");
		wheelItems.add(holder);

		luckyWheelView.setData(wheelItems);
		luckyWheelView.setRound(pickRoundCount());

		// loadRewardedAd must run first, because loadAd uses the rewardedVideoAd instance it
		// creates.
		loadRewardedAd();
		loadAd();

	}

	private void setupWheelListener()
	{
		luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener()
		{
			@Override
			public void luckyRoundItemSelected(int i) {
				// The callback value is treated as one-based: 3 becomes index 2, which is "10".
				// Values of 0 or below fall back to the first segment.
				int index = --i;
				if (index < 0) index = 0;
				tvWonPoints.setText(getString(R.string.spin_win_text, wheelItems.get(index).text));
				final Animation animation = AnimationUtils.loadAnimation(SpinWheelActivity.this, R.anim.fadein_out);
				tvWonPoints.startAnimation(animation);
				awardPoints(Integer.parseInt(wheelItems.get(index).text));

			}
		});
	}

	/**
	 * Returns false when no video has loaded yet, so spin can tell the user to retry.
	 */
	public boolean showRewardedAd()
	{
		if (rewardedVideoAd.isLoaded())
		{
			rewardedVideoAd.show();
			return true;
		}

		return false;
	}

	@OnClick(R.id.tvSpin)
	void spin()
	{
		if (videoWatched)
		{
			int index = pickRandomIndex();
			luckyWheelView.startLuckyWheelWithTargetIndex(index);
			// Cleared after starting the wheel so the next tap needs another video.
			videoWatched = false;
		} else
		{
			if (!showRewardedAd())
				Toast.makeText(SpinWheelActivity.this, "You have to watch " +
						"one video ad to continue. Please try again after few seconds...", Toast.LENGTH_LONG).show();

		}
	}

	private int pickRandomIndex()
	{
		// nextInt(6) gives 0 to 5 for the six segments; adding 0 changes nothing.
		return new Random().nextInt(wheelItems.size()) + 0;
	}

	private int pickRoundCount()
	{
		// nextInt(10) returns 0 to 9, so the wheel makes 15 to 24 rounds.
		return new Random().nextInt((24 - 15) + 1) + 15;
	}

	private void awardPoints(int points)
	{
		// A zero prize makes no network call and only shows the bad-luck dialog.
		if (points == 0)
			showMessageDialog(getResources().getString(R.string.app_name),
					getString(R.string.fortune_wheel_bad_lick), 5);
		else
		{
			showProgress();

			OnPointsEarnedUploadVo uploadVo = new OnPointsEarnedUploadVo();
			uploadVo.email = getRewardPoint().getUserVo().getEmail();
			uploadVo.pointsEarned = points;
			RetrofitClient.getRetrofit().create(ApiInterface.class).
					onFortuneWheel("YOUR_API_KEY", "application/x-www-form-urlencoded", uploadVo).
					enqueue(new Callback<BaseVo>() {
						@Override
						public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
							hideProgress();
							if (response.isSuccessful())
							{
								BaseVo vo = response.body();
								// On status 1 the local total grows by the same amount, e.g. 120 +
								// 8 = 128. pendingPointsRefresh tells other screens to reload.
								if (vo.getStatus() == 1)
								{
									showMessageDialog(getResources().getString(R.string.app_name),
											vo.getMessage(), 5);
									int totalPoints = getRewardPoint().getUserVo().getTotalPoints();
									totalPoints += points;
									getRewardPoint().getUserVo().setTotalPoints(totalPoints);
									tvTotalPoints.setText(String.valueOf(totalPoints));
									FeatureFlags.pendingPointsRefresh = true;
								}
								else
									showMessageDialog(getResources().getString(R.string.app_name), vo.getMessage(), 3);
							}
							else
							{
								try {
									showMessageDialog(getResources().getString(R.string.app_name), response.errorBody().string(), 3);
								} catch (Exception e) {
									LogHelper.logException(e);
								}
							}
						}

						@Override
						public void onFailure(Call<BaseVo> call, Throwable t) {
							hideProgress();
							String errorMessage = t != null && t.getMessage() != null ? t.getMessage() : getString(R.string.general_error);
							showMessageDialog(getResources().getString(R.string.app_name), errorMessage, 3);
						}
					});
		}
	}

	private void loadRewardedAd()
	{
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(SpinWheelActivity.this);
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
		{
			@Override
			public void onRewardedVideoAdLoaded()
			{
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Closing after a reward spins at once; closing early does not. Either way a new
				// video is requested for the next spin.
				if (videoWatched)
					spin();
				loadAd();
			}

			@Override
			public void onRewardedVideoAdLeftApplication()
			{
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i)
			{
			}

			@Override
			public void onRewardedVideoCompleted()
			{
			}

			@Override
			public void onRewarded(RewardItem rewardItem)
			{
				videoWatched = true;
			}
		});
	}


	private void loadAd() {
		// Request an ad
		String consentStatus = null;
		// The stored consent defaults to 1. Value 2 sends no extras, and 1 or 3 add the "npa"
		// extra set to "1" to the request. Any other value sends no extras.
		if (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 2) {
			consentStatus = null;
		} else if (PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 3 || PrefManager.getInt("ADMOB_USER_CONSENT", 1) == 1) {

			consentStatus = "1";
		}

		AdRequest.Builder admobAds = new AdRequest.Builder();
		Bundle extras = null;
		if (consentStatus != null) {
			extras = new Bundle();
			extras.putString("npa", "1");
			admobAds = admobAds.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		AdRequest request = admobAds.build();

		rewardedVideoAd.loadAd( getString(R.string.admob_rewarded_video_ad_id), request);
	}

	@Override
	public void onResume()
	{
		// Forwards the activity lifecycle to the rewarded ad before the superclass call.
		if (rewardedVideoAd != null)
			rewardedVideoAd.resume(SpinWheelActivity.this);
		super.onResume();
	}

	@Override
	public void onPause()
	{
		if (rewardedVideoAd != null)
			rewardedVideoAd.pause(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if (rewardedVideoAd != null)
			rewardedVideoAd.destroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's up arrow behaves like the Back key.
		if (item.getItemId() == android.R.id.home)
			super.onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
