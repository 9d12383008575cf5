// Stand-in for the Fyber SDK's CrossView: the X drawn on the close button.
package com.fyber.c.closebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class CrossView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param strokeWidth the width of the lines, in dp
     */
    CrossView(Context context, float strokeWidth) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
        canvas.drawLine(getWidth(), 0, 0, getHeight(), paint);
    }
}
