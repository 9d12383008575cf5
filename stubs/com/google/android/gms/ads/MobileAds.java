// Stand-in for the Google Mobile Ads SDK's MobileAds: a(context) gives a rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
