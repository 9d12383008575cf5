package peldelio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import peldelio.library.data.Holder;

/**
 * A wheel of coloured slices with a text each. Slice 0 starts centred under the pointer at the
 * top, the others follow clockwise; startLuckyWheelWithTargetIndex(target) turns the wheel until
 * that slice is under the pointer.
 */
public class LuckyWheelView extends View {

    /**
     * Told the slice under the pointer (index + 1) when the wheel stops.
     */
    public interface LuckyRoundItemSelectedListener {
        void luckyRoundItemSelected(int index);
    }

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private List<Holder> items = new ArrayList<>();
    private int round;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<Holder> items) {
        this.items = items;
        invalidate();
    }

    /**
     * Full turns made before the wheel settles on the target slice.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins to slice target: the rounds, then the angle that brings it under the pointer.
     */
    public void startLuckyWheelWithTargetIndex(final int target) {
        float sweep = 360f / items.size();
        setRotation(getRotation() % 360);
        float end = round * 360f + (360f - target * sweep) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, getRotation(), end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.luckyRoundItemSelected(target + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            // Angles run clockwise from 3 o'clock, so -90 is the top.
            float middle = -90f + i * sweep;
            slicePaint.setColor(items.get(i).color);
            canvas.drawArc(bounds, middle - sweep / 2, sweep, true, slicePaint);
            double rad = Math.toRadians(middle);
            canvas.drawText(items.get(i).text,
                    cx + (float) (Math.cos(rad) * radius * 0.65),
                    cy + (float) (Math.sin(rad) * radius * 0.65) - (textPaint.ascent() + textPaint.descent()) / 2,
                    textPaint);
        }
    }
}
