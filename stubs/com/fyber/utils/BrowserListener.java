// Stand-in for the Fyber SDK's BrowserListener: hands a Uri tapped in an ad to its handler.
package com.fyber.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.core.view.AdContainer;
import com.fyber.core.widget.OverlayView;

public abstract class BrowserListener {

    protected abstract String getName();

    protected abstract void handleUri(AdContainer container, OverlayView overlay, Uri uri);

    /**
     * Handles a Uri the user tapped in the ad shown in container.
     */
    public final void open(AdContainer container, OverlayView overlay, Uri uri) {
        Log.d(getName(), "Tapped " + uri);
        handleUri(container, overlay, uri);
    }

    /**
     * Asks with the identifier's text whether to follow the tapped Uri.
     */
    protected void showDialog(Context context, Fyber.Settings.UIStringIdentifier message,
                              String positive, DialogInterface.OnClickListener onPositive,
                              String negative, DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(context)
                .setMessage(message.text)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }
}
