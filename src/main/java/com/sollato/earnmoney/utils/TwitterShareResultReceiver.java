/*
 * Relays tweet composer results into the app. An upload success is re-sent as a local
 * "TWITTER_SHARE_BROADCAST_CALLBACK" broadcast with no extras, so in-app listeners learn only that
 * a share succeeded. Failures and cancellations produce no broadcast at all.
 */
package com.sollato.earnmoney.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Extends {@link BroadcastReceiver} to receive the result of a twitter share.
 */

public class TwitterShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
            Intent result = new Intent("TWITTER_SHARE_BROADCAST_CALLBACK");
            // Sent through LocalBroadcastManager, so only receivers registered with it in this
            // process see it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(result);
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            // Nothing to do when the tweet is cancelled.
        }
    }
}
