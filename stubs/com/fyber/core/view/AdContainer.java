// Stand-in for the Fyber SDK's AdContainer: the view an ad is shown in.
package com.fyber.core.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }

    /**
     * Closes the ad before it has played out.
     */
    public abstract void close();
}
