/*
 * Lays out children left to right and wraps to a new row when the next child, margins included,
 * would run past the width inside the padding. onMeasure walks the children once to size the view
 * from the widest row and the summed row heights. onLayout repeats the same walk over the measured
 * sizes to place each child, so both loops must keep the same wrapping rule. The
 * generateLayoutParams overrides give children MarginLayoutParams, which onLayout relies on when
 * it casts them.
 */
package com.ralrilor.app.ivideo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    /**
     * Children added without params fill the parent in both directions.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int row = 0;
        int lengthX = getPaddingLeft();
        int lengthY = getPaddingTop();
        int height = 0;
        // row holds the width used so far on the current line, lengthX and lengthY the top-left
        // corner of the next slot, and height the tallest child on the current line, which is
        // added to lengthY when the line wraps.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            row = row + width;
            // A first child wider than the line takes the wrap branch, but height is still 0, so
            // it stays on the top row.
            if (row > getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
                lengthX = getPaddingLeft();
                lengthY = lengthY + height;
                row = width;
                height = childHeight;
            } else {
                height = Math.max(height, childHeight);
            }
            int left = params.leftMargin + lengthX;
            int top = params.topMargin + lengthY;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            lengthX = lengthX + width;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int row = 0;
        int crow = 0;
        int lineHeight = 0;
        int cheight = 0;
        int cwidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild subtracts only padding from the parent's specs, so margins are added to
            // each measured size afterwards instead of reducing the space offered.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = child.getLayoutParams() instanceof MarginLayoutParams ? (MarginLayoutParams) child.getLayoutParams() :
                    new MarginLayoutParams(0, 0);
            cwidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            cheight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            row = crow + cwidth;
            // Example with 300 px free and three children 120 px wide and 40 px tall: the row
            // reaches 120, then 240; the third child would make 360, so it wraps, giving a width
            // of 240 and, at the last child, a height of 80.
            if (row > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(crow, width);
                height = height + lineHeight;
                lineHeight = cheight;
                crow = cwidth;
            } else {
                lineHeight = Math.max(lineHeight, cheight);
                crow = row;
            }
            if (i == count - 1) {
                height = height + lineHeight;
                width = Math.max(width, crow);
            }
        }


        // An EXACTLY spec wins; otherwise the content size plus padding is used, so with no
        // children the view is only as big as its padding.
        setMeasuredDimension(widthModel == MeasureSpec.EXACTLY ? widthSize :
                (width + getPaddingLeft() + getPaddingRight()),
                heightModel == MeasureSpec.EXACTLY ? heightSize :
                        (height + getPaddingTop() + getPaddingBottom()));
    }
}
