// Stand-in for the Facebook SDK's ShareDialog: show(content) starts the share Intent for result
// through the fragment; the result comes back through the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final int REQUEST_CODE = 4002;
    /** The link (string) and hashtag in the share Intent. */
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_HASHTAG = "hashtag";
    /** The id of the post, in the result. */
    public static final String EXTRA_POST_ID = "postId";

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(
                            data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /** Shows the share screen for the content. */
    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra(EXTRA_LINK, content.getContentUrl().toString())
                .putExtra(EXTRA_HASHTAG, content.getShareHashtag().getHashtag());
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
