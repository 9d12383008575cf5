// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: loadAd makes it loaded (listener onRewardedVideoAdLoaded());
// show() plays it through at once (opened, started, rewarded, completed, closed) when loaded.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private String adUnitId;
    private AdRequest request;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    /** The request of the last load (tests read its network extras). */
    public AdRequest getAdRequest() {
        return request;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem(adUnitId));
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }

    /** Nothing is playing between calls, so nothing to do. */
    public void pause(Context context) {
    }

    /** Nothing to do. */
    public void resume(Context context) {
    }

    /** The loaded ad is dropped. */
    public void destroy(Context context) {
        loaded = false;
    }
}
