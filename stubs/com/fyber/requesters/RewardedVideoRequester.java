// Stand-in for the Fyber SDK's RewardedVideoRequester: builds a video ad and answers with the
// Intent of the screen that plays it.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ads.videos.RewardedVideoAd;
import com.fyber.ads.videos.clickthrough.RewardedVideoRequest;

import java.util.UUID;

public final class RewardedVideoRequester {

    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    /**
     * Answers the callback on the main thread, as the SDK does once its server has answered.
     */
    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAd ad = (RewardedVideoAd) new RewardedVideoRequest(
                        UUID.randomUUID().toString(), context.getPackageName(), null).buildAd();
                callback.onAdAvailable(new Intent(context, RewardedVideoActivity.class)
                        .putExtra(RewardedVideoActivity.EXTRA_COINS, ad.getCoins())
                        .putExtra(RewardedVideoActivity.EXTRA_DURATION, ad.getDuration()));
            }
        });
    }
}
