// Stand-in for the Fyber SDK's CircleView: a round, fixed-size layout for the video screen's controls.
package com.fyber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class CircleView extends RelativeLayout {

    public CircleView(Context context) {
        super(context);
    }

    protected int toPixels(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    protected void setCircleBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * @return the width and height of this view, in pixels
     */
    public int getSize() {
        return toPixels(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.makeMeasureSpec(getSize(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
