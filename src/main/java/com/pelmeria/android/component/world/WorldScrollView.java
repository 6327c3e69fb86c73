/*
 * Changes how ScrollView decides to take over a touch gesture, so that mostly horizontal swipes
 * reach child views while vertical drags still scroll. ACTION_DOWN records the start point and
 * pointer, ACTION_MOVE compares the travelled distances against the touch slop, and ACTION_UP or
 * ACTION_CANCEL reset the pointer.
 */
package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WorldScrollView extends ScrollView {

    /**
     * Last recorded gesture position; set on ACTION_DOWN and moved forward only when a move counts
     * as vertical beyond the slop.
     */
    private float mLastMotionY;
    private float mLastMotionX;

    private static final int INVALID_POINTER = -1;

    /**
     * Pointer tracked from the first finger down; it is INVALID_POINTER between gestures, which
     * makes ACTION_MOVE skip the distance check.
     */
    private int mActivePointerId = INVALID_POINTER;

    private int mTouchSlop;

    public WorldScrollView(Context context) {
        this(context, null);
    }

    public WorldScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * Moves that are mainly horizontal and beyond the touch slop are not intercepted, so that child views can
         * handle them. Everything else is left to the default ScrollView handling.
         */
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // Stays false unless a move is judged horizontal, in which case the method returns false
        // without asking ScrollView.
        boolean ignoreEvent = false;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) break;
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // A negative index means the tracked pointer is absent from this event, so the
                // event falls through to the default handling.
                if (pointerIndex < 0) {
                    break;
                }
                final float y = ev.getY(pointerIndex);
                final float x = ev.getX(pointerIndex);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                // Example with a slop of 8: a move of dx=20, dy=10 exceeds the slop and is wider
                // than tall, so it is not intercepted and children receive it. With dy at or below
                // the slop, the default handling decides, even for a large dx.
                if (yDiff > mTouchSlop && yDiff < xDiff) {
                    ignoreEvent = true;
                }
                // A move of dx=5, dy=12 counts as vertical: the reference point is updated, so
                // later distances are measured from here. When dy equals dx, neither branch
                // applies.
                if (yDiff > mTouchSlop && yDiff > xDiff) {
                    mLastMotionY = y;
                    mLastMotionX = x;
                    ignoreEvent = false;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                final float down_y = ev.getY();
                final float down_x = ev.getX();
                mLastMotionY = down_y;
                mLastMotionX = down_x;
                mActivePointerId = ev.getPointerId(0);
                ignoreEvent = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ignoreEvent = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }

        return ignoreEvent ? false : super.onInterceptTouchEvent(ev);
    }

    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The slop is given in pixels for the display's density.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

}
