// Stand-in for the Fyber SDK's OfferWallRequester: answers with the Intent of the offer-wall screen.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.ofw.OfferWallActivity;

public final class OfferWallRequester {

    private final RequestCallback callback;
    private boolean closeOnRedirect;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    /**
     * @param closeOnRedirect whether the offer wall closes once an offer is taken
     */
    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        this.closeOnRedirect = closeOnRedirect;
        return this;
    }

    /**
     * Answers the callback on the main thread, as the SDK does once its server has answered.
     */
    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdAvailable(new Intent(context, OfferWallActivity.class)
                        .putExtra(OfferWallActivity.EXTRA_CLOSE_ON_REDIRECT, closeOnRedirect));
            }
        });
    }
}
