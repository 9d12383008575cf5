/*
 * Builds a circular close control: a half-transparent black disc and a white stroked ring form the
 * background, and a cross view sits centered on top. Sizes are given in units passed through
 * toPixels, and getSize reports 60 units, twice the 30-unit circle.
 */
package com.fyber.c.closebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.widget.RelativeLayout;

import com.fyber.ui.CircleView;

public final class CloseButton extends CircleView {

  public CloseButton(Context context) {
    super(context);

    int circleSize = toPixels(30);
    GradientDrawable circle = new GradientDrawable();
    circle.setColor(Color.BLACK);
    circle.setShape(GradientDrawable.OVAL);
    // Alpha 128 out of 255 makes the disc roughly half opaque.
    circle.setAlpha(128);
    circle.setSize(circleSize, circleSize);

    ShapeDrawable outline = new ShapeDrawable(new ArcShape(0, 360));
    outline.getPaint().setColor(Color.WHITE);
    // Math.round(1.5f) yields 2, so the ring is stroked 2 pixels wide.
    outline.getPaint().setStrokeWidth(Math.round(1.5f));
    outline.getPaint().setStyle(Paint.Style.STROKE);
    outline.getPaint().setAntiAlias(true);
    outline.setIntrinsicHeight(circleSize);
    outline.setIntrinsicWidth(circleSize);

    // LayerDrawable paints layers in array order, so the ring is drawn first and the translucent
    // disc over it.
    setCircleBackground(new LayerDrawable(new Drawable[] {outline, circle}));

    int crossSize = toPixels(15);
    CrossView cross =
      new CrossView(context, 1.5f);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(crossSize, crossSize);
    // Keeps the 15-unit cross centered within the button.
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    cross.setLayoutParams(layoutParams);
    addView(cross);

    setContentDescription("closeButton");
  }

  @Override public int getSize() {
    return toPixels(60);
  }

}
