// Stand-in for the Fyber SDK's AdRequest: a request for one ad, which its subclass builds.
package com.fyber.ads.internal;

import com.fyber.ads.Ad;

import java.util.Map;

public abstract class AdRequest {

    private final String id;

    /**
     * @param id          this request's id
     * @param appId       the app asking (the stand-in serves every app alike)
     * @param placementId the placement asked for (likewise)
     */
    public AdRequest(String id, String appId, String placementId) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds the ad this request is answered with.
     */
    public final Ad buildAd() {
        return createAd();
    }

    protected abstract Ad createAd();

    protected abstract void handleResponse(AdResponse response);

    protected abstract void handleResponseData(AdResponse response, Map map);
}
