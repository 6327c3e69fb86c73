/*
 * Passes each motion event dispatched to this layout to every registered listener, then dispatches
 * it normally to the children. Listeners only observe: their calls return nothing, so the normal
 * dispatch alone decides whether the event is consumed.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Relative layout that shows every touch event to its listeners before its children get it.
 */
public class TouchEventRelativeLayout extends RelativeLayout {
    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private final List<TouchEventListener> _listeners = new ArrayList<>();

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTouchEventListener(TouchEventListener listener) {
        _listeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Iterates a copy so a listener added during a callback does not break the loop.
        for (TouchEventListener listener : new ArrayList<>(_listeners)) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
