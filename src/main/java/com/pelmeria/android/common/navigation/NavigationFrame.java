/*
 * Keeps one child view per stacked controller, with the last child as the visible top and every
 * other child invisible. pushView inserts a view at an index and, only when it lands on top, shows
 * it and hides the old top. popToViewAt removes children from the end down to the index and shows
 * the new top. Animations are read from the controller's fields on each call, so animations set
 * after construction still apply.
 */
package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * The default navigation view: the views are stacked children of a frame, only the top one is
 * visible. Pushing and popping play the navigation controller's animations; a removed or covered
 * view stays drawn until its animation ends.
 */
class NavigationFrame extends FrameLayout implements NavigationView {
    private final NavigationController _controller;

    NavigationFrame(Context context, NavigationController controller) {
        super(context);
        _controller = controller;
    }

    private static void animate(View view, Animation animation, boolean animated) {
        if (animated && animation != null && view != null) {
            view.startAnimation(animation);
        }
    }

    private View top() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public void pushView(View view, boolean animated) {
        pushView(view, getChildCount(), animated);
    }

    @Override
    public void pushView(View view, int index, boolean animated) {
        // Taken before addView, because once the new view is appended the old top is no longer the
        // last child.
        View previous = top();
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (view == top()) {
            view.setVisibility(VISIBLE);
            animate(view, _controller._animationForwardIn, animated);
            if (previous != null) {
                animate(previous, _controller._animationForwardOut, animated);
                previous.setVisibility(INVISIBLE);
            }
        } else {
            view.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void popView(boolean animated) {
        popToViewAt(getChildCount() - 2, animated);
    }

    @Override
    public void popToViewAt(int index, boolean animated) {
        View top = top();
        // With three children popView passes 1 and one child is removed; an index of 2 or more
        // leaves nothing above it, so the call does nothing.
        if (top == null || index >= getChildCount() - 1) {
            return;
        }
        animate(top, _controller._animationBackOut, animated);
        while (getChildCount() > index + 1 && getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
        View below = top();
        if (below != null) {
            below.setVisibility(VISIBLE);
            animate(below, _controller._animationBackIn, animated);
        }
    }

    @Override
    public void popToFirstView(boolean animated) {
        popToViewAt(0, animated);
    }

    @Override
    public void removeView(int index) {
        removeViewAt(index);
        // Whichever child is last afterwards is made visible, which matters when the removed index
        // was the top.
        View top = top();
        if (top != null) {
            top.setVisibility(VISIBLE);
        }
    }
}
