package com.pelmeria.android.common.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view that can be dragged a bit beyond its ends and springs back, which makes a pull at
 * the top visible.
 */
public class OverScrollListView extends ListView {
    private static final float MAX_OVER_SCROLL_DP = 64;

    public OverScrollListView(Context context) {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int max = (int) (MAX_OVER_SCROLL_DP * getResources().getDisplayMetrics().density);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                isTouchEvent ? max : maxOverScrollY, isTouchEvent);
    }
}
