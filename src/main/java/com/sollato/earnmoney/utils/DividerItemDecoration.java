/*
 * Draws list dividers for a RecyclerView laid out by a LinearLayoutManager, either vertical or
 * horizontal. getItemOffsets reserves the divider's intrinsic height above, or width to the left
 * of, each item after adapter position 0. onDraw paints the drawable at each child's leading edge,
 * and optionally also before position 0 and after the last attached child. Both methods throw
 * IllegalStateException for any other layout manager, and a null drawable turns off both drawing
 * and offsets.
 */
package com.sollato.earnmoney.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme defines no list divider or a null drawable is passed; both overrides
     * then skip their work.
     */
    private final Drawable divider;
    private boolean drawFirst = false;
    private boolean drawLast = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's android.R.attr.listDivider. recycle hands the TypedArray back for
        // reuse, so it must not be touched afterwards.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable dividerDrawable) {
        divider = dividerDrawable;
    }

    public DividerItemDecoration(Drawable dividerDrawable, boolean drawFirst, boolean drawLast) {
        this(dividerDrawable);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    private int getOrientation(RecyclerView parent) {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check as well.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    // Draws a divider before each child and, if enabled, after the last one.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(canvas, parent, state);
            return;
        }

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        // The cross-axis bounds are fixed once: a vertical list spans the padded width, and a
        // horizontal one the padded height. The loop then sets only the main-axis pair.
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Each divider sits at the top or left edge of its child, in the space reserved by
        // getItemOffsets; without drawFirst the edge before adapter position 0 is skipped.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!drawFirst && parent.getChildAdapterPosition(child) < 1) continue;
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The main-axis start is the child's edge minus its margin. For example, top 100,
                // topMargin 4 and a 2-pixel drawable give bounds from 96 to 98.
                top = child.getTop() - params.topMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        // show last divider
        if (drawLast && childCount > 0) {
            // This is the last child currently attached to the RecyclerView, which need not be the
            // adapter's last item.
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { // horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }

        // No space is reserved for position 0, nor for a view whose adapter position is
        // NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }
}
