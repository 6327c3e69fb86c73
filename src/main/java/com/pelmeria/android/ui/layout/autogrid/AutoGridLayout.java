/*
 * Custom ViewGroup behind the auto grid component. setItemSize and setSpacing store pixel metrics
 * and request a new layout. onMeasure derives the column count and the actual horizontal spacing
 * and keeps them in fields, and onLayout places the children from those fields. Columns and
 * spacing are therefore valid only after a measure pass. GONE children are skipped in both passes,
 * so they leave no hole.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out row by row in cells of one fixed size. As many columns fit as the width
 * allows with at least the minimal horizontal spacing; the space left over is spread evenly
 * between the columns.
 */
public class AutoGridLayout extends ViewGroup {
    private int _itemWidth;
    private int _itemHeight;
    private int _minHorizontalSpacing;
    private int _verticalSpacing;
    /**
     * Starts at 1 so onLayout never divides by zero before the first measure.
     */
    private int _columns = 1;
    private int _horizontalSpacing;

    public AutoGridLayout(Context context) {
        super(context);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes in pixels. */
    public void setItemSize(int width, int height) {
        _itemWidth = width;
        _itemHeight = height;
        requestLayout();
    }

    /** Sizes in pixels. */
    public void setSpacing(int minHorizontalSpacing, int verticalSpacing) {
        _minHorizontalSpacing = minHorizontalSpacing;
        _verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(_itemWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(_itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
                count++;
            }
        }
        // With no width limit, as inside a horizontal scroll, all visible children go in one row
        // at the minimal spacing.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            _columns = Math.max(1, count);
            _horizontalSpacing = _minHorizontalSpacing;
            width = getPaddingLeft() + getPaddingRight() + _columns * _itemWidth + (_columns - 1) * _minHorizontalSpacing;
        } else {
            // Each column needs an item width plus one spacing, except the last, so the spacing is
            // added once to the available width. For example, available 300, item 72 and spacing 8
            // give 308 / 80 = 3 columns. Math.max guards against zero sizes.
            _columns = Math.max(1, (available + _minHorizontalSpacing) / Math.max(1, _itemWidth + _minHorizontalSpacing));
            // The leftover width is spread between the columns: (300 - 3 * 72) / 2 = 42, so 3
            // items and 2 gaps fill 300 exactly.
            _horizontalSpacing = _columns > 1 ? (available - _columns * _itemWidth) / (_columns - 1) : 0;
        }
        // Rounds up: 7 children in 3 columns give 3 rows.
        int rows = (count + _columns - 1) / _columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * _itemHeight + Math.max(0, rows - 1) * _verticalSpacing;
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int column = index % _columns;
            int row = index / _columns;
            int left = getPaddingLeft() + column * (_itemWidth + _horizontalSpacing);
            int top = getPaddingTop() + row * (_itemHeight + _verticalSpacing);
            child.layout(left, top, left + _itemWidth, top + _itemHeight);
            index++;
        }
    }
}
