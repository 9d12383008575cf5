package com.fyber.c.countdown;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ArcDrawable extends Drawable {

  private Paint paint;
  private float sweepAngle;

  /**
   * Draws an arc
   */
  public ArcDrawable() {
    // Math.round(1.5f) below gives a 2-pixel stroke, the same as the close button outline.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(Math.round(1.5f));
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Sets the arc sweep angle
   *
   * @param sweepAngle - a positive value in degrees
   */
  public void setSweepAngle(float sweepAngle) {
    if (this.sweepAngle < 0) return;
    this.sweepAngle = sweepAngle;
    // This asks the attached callback to redraw, so the new angle appears on the next frame.
    invalidateSelf();
  }

  /**
   * Draws the arc with the current sweep angle value
   */
  @Override public void draw(Canvas canvas) {
    // The stroke is centered on the bounds' oval, so half its width falls outside the bounds.
    canvas.drawArc(new RectF(getBounds()),
      // start the arc at 12 o'clock
      -90f,
      // use the negative sign to have the animation start from 12 o'clock and grow counterclockwise
      -sweepAngle,
      false, paint);
  }

  /**
   * Alpha and color filters are ignored, so this drawable always paints opaque white.
   */
  @Override public void setAlpha(int i) {

  }

  @Override public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
}
