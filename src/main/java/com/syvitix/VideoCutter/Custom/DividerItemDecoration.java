/*
 * Draws a divider drawable between the items of a linear RecyclerView, taking the drawable from
 * the theme's listDivider attribute. The constructor loads the drawable and checks the
 * orientation. getItemOffsets reserves space after each item, and onDraw chooses one of the two
 * draw loops by the same orientation field, so the reserved space and the painted divider always
 * sit on the same side.
 */
package com.syvitix.VideoCutter.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * There is a single attribute, so the divider drawable is read at index 0.
     */
    private static final int[] attrs = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray goes back to the shared pool here and must not be read after this line.
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted; VERTICAL puts dividers below items, HORIZONTAL to
        // their right.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * Reserves exactly the divider's size below (VERTICAL) or right of each item, matching
     * where the draw loops paint it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }


    /**
     * Spans the parent's width inside its padding and places each divider just under the child's
     * bottom margin, as tall as the drawable's intrinsic height. Example: a child whose bottom is
     * at y=100, with a 4px margin and a 2px divider, gets bounds from top 104 to bottom 106.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The cast assumes every child carries RecyclerView layout params.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // One drawable is shared by all children, so its bounds are reset before each draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Mirrors drawVertical: each divider spans the padded height and starts at the child's right
     * edge plus its right margin.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
