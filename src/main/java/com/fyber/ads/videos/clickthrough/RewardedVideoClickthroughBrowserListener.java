/*
 * Asks the user to confirm before a rewarded video clickthrough leaves the ad. handleUri builds
 * Yes and No listeners, picks a message by the URI's scheme and passes both to the inherited
 * showDialog.
 */
package com.fyber.ads.videos.clickthrough;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fyber.Fyber;
import com.fyber.core.view.AdContainer;
import com.fyber.core.widget.OverlayView;
import com.fyber.utils.BrowserListener;
import com.fyber.utils.StringUtils;

public final class RewardedVideoClickthroughBrowserListener extends BrowserListener {
    @Override
    protected final String getName() {
        return "RewardedVideoClickthroughBrowserListener";
    }

    @Override
    protected final void handleUri(final AdContainer container, final OverlayView overlay, final Uri uri) {
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Yes hands the URI to whichever app handles ACTION_VIEW for it, launched from the
                // container's context.
                container.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        };
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Declining keeps the ad when an overlay exists and only redraws it; without an
                // overlay the whole container is closed.
                if (overlay != null) {
                    overlay.invalidate();
                } else {
                    container.close();
                }
            }
        };
        String uriString = uri.toString();
        if (StringUtils.isNotEmpty(uriString) && uriString.startsWith("market://")) {
            showDialog(container.getContext(), Fyber.Settings.UIStringIdentifier.RV_REDIRECT_DIALOG_MESSAGE_MARKET, "Yes", yesListener, "No", noListener);
        } else {
            showDialog(container.getContext(), Fyber.Settings.UIStringIdentifier.RV_REDIRECT_DIALOG_MESSAGE_DEFAULT, "Yes", yesListener, "No", noListener);
        }
    }
}
