// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener: a() loaded, b() opened,
// c() started, d() closed, e() left the app, f() completed, onRewarded, failed to load.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void a();

    void b();

    void c();

    void d();

    void e();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void f();
}
