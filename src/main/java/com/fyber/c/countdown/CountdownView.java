package com.fyber.c.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fyber.ui.CircleView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Displays a circular Countdown timer with remaining time inside
 */
public final class CountdownView extends CircleView {

  private TextView label;
  private int duration;
  private float degreesPerUnit;
  private ArcDrawable arc;

  public CountdownView(Context context, int durationInMillis) {
    super(context);
    duration = durationInMillis;
    // A zero duration makes this Infinity without throwing. Example: with 10000 ms, each
    // millisecond is 0.036 degrees.
    degreesPerUnit = 360f / duration;
    label = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    label.setLayoutParams(layoutParams);
    label.setGravity(Gravity.CENTER);
    label.setText(formatTime(duration));
    label.setTextColor(Color.WHITE);
    label.setContentDescription("countdownTextView");

    int circleSize = toPixels(30);
    GradientDrawable circle = new GradientDrawable();
    circle.setColor(Color.BLACK);
    circle.setShape(GradientDrawable.OVAL);
    circle.setAlpha(128);
    circle.setSize(circleSize, circleSize);
    // The arc is layer 0, so this half-transparent circle is drawn on top of it.
    circle.setUseLevel(false);

    arc = new ArcDrawable();
    // The countdown starts as a full ring and shrinks toward 0 as time runs out.
    arc.setSweepAngle(360f);
    setCircleBackground(new LayerDrawable(new Drawable[] {
      arc, circle
    }));
    addView(label);

    setContentDescription("countdownView");
  }

  private static String formatTime(long millis) {
   /* add 850 millis before the calculation so the displayed seconds round up,
      for example 9.5 seconds shows as 10 seconds, not 9 as it would when just
      using the toSeconds() method... */
    millis += 850L;
    long remainingInSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);

    // Minutes are taken modulo 60, so hours are dropped. For example, 125000 ms plus 850 is 125
    // seconds, which shows as "2:05".
    if (remainingInSeconds > 59L) {
      // if there are 60 seconds or more left then display in M:SS
      return String.format(
        Locale.ENGLISH,
        "%d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
        (remainingInSeconds % TimeUnit.MINUTES.toSeconds(1)));
    } else {
      // less than 60 seconds just display seconds
      return Long.valueOf(remainingInSeconds).toString();
    }
  }

  /**
   * Displays the new remaining time
   *
   * @param currentTimeInMillis — elapsed time in millis
   */
  public void updateProgress(long currentTimeInMillis) {
    long remaining = duration - currentTimeInMillis;
    // Once the elapsed time passes the duration, the label and arc keep their last values.
    if (remaining < 0) return;

    label.setText(formatTime(remaining));

    // Example: 5000 ms remaining of 10000 gives a 180 degree arc.
    float angle = remaining * degreesPerUnit;
    arc.setSweepAngle(angle);
  }
}
