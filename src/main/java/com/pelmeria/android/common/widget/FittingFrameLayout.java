/*
 * Measures the frame at exactly its wanted width and height, or at the parent's limit when that is
 * smaller. Each setter asks for a new layout.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame layout of a wanted size in pixels that shrinks to fit the space its parent offers.
 */
public class FittingFrameLayout extends FrameLayout {
    private int _width;
    private int _height;

    public FittingFrameLayout(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        _width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        _height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fit(widthMeasureSpec, _width), fit(heightMeasureSpec, _height));
    }

    private static int fit(int measureSpec, int wanted) {
        int size = MeasureSpec.getSize(measureSpec);
        // An unspecified parent gets the wanted size; otherwise the smaller size wins, e.g. 300
        // wanted with 240 offered gives exactly 240. A size never set stays 0 and measures as 0.
        int available = MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? wanted : Math.min(size, wanted);
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
    }
}
