// Stand-in for the Fyber SDK's RewardedVideoAd: a video ad with the id of the request that built it,
// the coins it pays and how long it plays.
package com.fyber.ads.videos;

import com.fyber.ads.Ad;
import com.fyber.ads.internal.AdRequest;

public final class RewardedVideoAd extends Ad {

    private final String id;

    /**
     * @param id      the id of the request that built it
     * @param request that request (not kept: every video is alike)
     */
    public RewardedVideoAd(String id, AdRequest request) {
        this.id = id;
    }

    public String getId() {
        return id;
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
