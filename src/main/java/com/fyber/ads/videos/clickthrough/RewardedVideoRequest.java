/*
 * Builds rewarded video ads for a placement. The constructor forwards the ids to AdRequest, and
 * createAd builds a RewardedVideoAd from the request id, passing this request, which also serves
 * as a RequestListener.
 */
package com.fyber.ads.videos.clickthrough;

import com.fyber.ads.Ad;
import com.fyber.ads.internal.AdRequest;
import com.fyber.ads.internal.AdResponse;
import com.fyber.ads.internal.RequestListener;
import com.fyber.ads.videos.RewardedVideoAd;

import java.util.Map;

/**
 * The {@code RewardedVideoRequest} is a specific {@link AdRequest} designed to
 * generate {@link RewardedVideoAd}s.
 */
public final class RewardedVideoRequest extends AdRequest implements RequestListener<Object> {
    public RewardedVideoRequest(String id, String appId, String placementId) {
        super(id, appId, placementId);
    }

    @Override
    protected final Ad createAd() {
        return new RewardedVideoAd(getId(), this);
    }

    /**
     * Both response overrides have empty bodies, so neither the response nor its data map is acted
     * on here.
     */
    @Override
    protected final void handleResponse(AdResponse response) {
    }

    @Override
    protected final void handleResponseData(AdResponse response, Map map) {
    }
}
