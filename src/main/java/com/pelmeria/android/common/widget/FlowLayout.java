/*
 * Measures and places children from left to right, starting a new row when the next child would
 * pass the right padding. onMeasure and onLayout run the same wrapping walk: the first measures
 * each child and sums the rows, the second places children by their measured sizes against the
 * final width. Gone children are skipped and take no spacing.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows from the start, beginning a new row when the next child does not
 * fit. Spacing in pixels goes between children and between rows.
 */
public class FlowLayout extends ViewGroup {
    private int _horizontalSpacing;
    private int _verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int spacing) {
        _horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        _verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child stays in one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child at the start of a row is placed even if it is too wide, so an over-wide
            // child gets a row of its own rather than leaving an empty row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                // A row's height is its tallest child; e.g. rows 40 and 30 high with a spacing of
                // 8 put the second row at top padding plus 48 and the third at top padding plus
                // 86.
                y += rowHeight + _verticalSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // The widest extent is recorded before spacing is added, so trailing spacing never
            // adds to the measured width.
            widest = Math.max(widest, x);
            x += _horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        // resolveSize keeps the content size within the limits of the parent's specs.
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually laid out, which can differ from the width that was
        // measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + _verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + _horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
