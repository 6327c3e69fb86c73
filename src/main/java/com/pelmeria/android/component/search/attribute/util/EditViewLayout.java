package com.pelmeria.android.component.search.attribute.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of an attribute editor in the search header. It takes at most two thirds of the
 * screen height, so the results below stay in sight.
 */
public class EditViewLayout extends FrameLayout {

    public EditViewLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
