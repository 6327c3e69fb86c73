/*
 * Reports a downward pull of a list that began while the list was at its top. A touch listener on
 * the surrounding layout records where each gesture starts and whether the list was at its top
 * then. A move more than 48 dp below that start tells the listener once and can also show a view.
 * Any event other than down or move disarms the gesture.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.widget.TouchEventRelativeLayout;

/**
 * Detects pulling a list down while it is scrolled to its top.
 */
public final class PullDownUtil {
    /** Distance of a pull, in dp. */
    private static final float PULL_DISTANCE_DP = 48;

    public interface PullDownListener {
        void onPulledDown();
    }

    private PullDownUtil() {
    }

    /** The listener is told once per gesture that pulls the list down from its top. */
    public static void connectPullDownListener(Context context, TouchEventRelativeLayout layout, ListView listView, PullDownListener listener) {
        connectPullDownView(context, layout, listView, null, listener);
    }

    /** Like connectPullDownListener; the pull also shows the view. */
    public static void connectPullDownView(Context context, TouchEventRelativeLayout layout, ListView listView, View view, PullDownListener listener) {
        // Converts the dp distance to pixels; e.g. at a density of 2 a pull must go beyond 96 px.
        float distance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        layout.addTouchEventListener(new TouchEventRelativeLayout.TouchEventListener() {
            private float _downY;
            private boolean _armed;

            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        _downY = event.getY();
                        // The gesture is armed only if the list is already at its top, so a drag
                        // that scrolls content back into view does not count as a pull.
                        _armed = isAtTop(listView);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (_armed && event.getY() - _downY > distance) {
                            // Disarming before notifying lets the listener fire at most once per
                            // gesture, however far the finger then moves.
                            _armed = false;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            listener.onPulledDown();
                        }
                        break;
                    // Up, cancel and extra-pointer events end the gesture without a pull.
                    default:
                        _armed = false;
                }
            }
        });
    }

    private static boolean isAtTop(ListView listView) {
        // An empty list counts as being at its top.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // True only when the first item is visible and its top has not scrolled above the top
        // padding.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
