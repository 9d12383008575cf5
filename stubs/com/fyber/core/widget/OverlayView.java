// Stand-in for the Fyber SDK's OverlayView: the view laid over an ad, here the ad's own area.
package com.fyber.core.widget;

import android.content.Context;
import android.view.View;

public class OverlayView extends View {

    public OverlayView(Context context) {
        super(context);
    }
}
