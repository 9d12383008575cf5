// Stand-in for the Fyber SDK's RewardedVideoAd: a video ad with the coins it pays and how long it plays.
package com.fyber.ads.videos;

import com.fyber.ads.Ad;
import com.fyber.ads.internal.AdRequest;

public final class RewardedVideoAd extends Ad {

    /**
     * @param id      the id of the request that built it
     * @param request that request (the stand-in keeps neither: every video is alike)
     */
    public RewardedVideoAd(String id, AdRequest request) {
    }

    public int getCoins() {
        return 10;
    }

    /**
     * @return how long the video plays, in milliseconds
     */
    public int getDuration() {
        return 15000;
    }
}
