/*
 * Clamps the measure specs passed to the frame, so both it and its children are measured no larger
 * than the maximum width and height. Each setter asks for a new layout.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that never grows beyond a maximal width and height in pixels. A maximum of 0 or
 * less means no limit.
 */
public class MaxSizeFrameLayout extends FrameLayout {
    private int _maxWidth;
    private int _maxHeight;

    public MaxSizeFrameLayout(Context context) {
        super(context);
    }

    public MaxSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        _maxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        _maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, _maxWidth), limit(heightMeasureSpec, _maxHeight));
    }

    /**
     * Keeps the mode and lowers the size to the maximum, and turns an unspecified spec into at
     * most the maximum; e.g. with a maximum of 300, EXACTLY 500 becomes EXACTLY 300 and
     * UNSPECIFIED becomes AT_MOST 300.
     */
    static int limit(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
