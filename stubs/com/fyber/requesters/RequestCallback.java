// Stand-in for the Fyber SDK's RequestCallback: how an ad request is answered.
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback {

    /**
     * @param intent starts the screen that shows the ad
     */
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);

    void onRequestError(RequestError requestError);
}
