/*
 * Stacks its children and shows one at a time, flipping to the next or previous child with two
 * inflated animators, one for the incoming card and one for the outgoing. _activeChild is the
 * index of the card meant to be visible; showNext and showPrevious move it by one, ignore calls at
 * either end, and either animate or switch visibility directly. After an animated flip, a listener
 * on the outgoing animation hides every child but the active one. Adding a child or finishing
 * inflation shows the first child without changing _activeChild.
 */
package com.pelmeria.android.common.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.ifxshop.R;

public class CardFlipper extends FrameLayout {
    private static final String LOG_TAG = CardFlipper.class.getName();
    private static final boolean LOG_DEBUG = false;

    /**
     * Changed only by showNext and showPrevious, which keep it between 0 and the last child index
     * at the time of the call.
     */
    private int _activeChild;
    protected AnimatorSet _animationBackIn, _animationBackOut, _animationForwardIn, _animationForwardOut;
    /**
     * When the outgoing animation ends, only the active child stays visible; it reads _activeChild
     * at that moment, so a flip started meanwhile decides the final card.
     */
    private Animator.AnimatorListener _hideWhenFinished = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            showOnly(_activeChild);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    public CardFlipper(Context context) {
        super(context);
        loadAnimations();
    }

    public CardFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimations();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each added child switches visibility back to the first child, so the new child starts
        // hidden.
        super.addView(child, index, params);
        showOnly(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showOnly(0);
    }

    public void showNext() {
        showNext(true);
    }

    public void showNext(boolean animate) {
        // Ignored at the last child: with 3 children and index 2, 2 + 1 >= 3 returns; with no
        // children, 1 >= 0 returns too.
        if ((_activeChild + 1) >= getChildCount()) {
            return;
        }

        int previousActive = _activeChild;
        _activeChild += 1;

        if (animate) {
            View oldView = getChildAt(previousActive);
            View newView = getChildAt(previousActive + 1);
            // The incoming card must be visible before its animation starts; the outgoing card
            // stays visible until the end listener hides it.
            newView.setVisibility(View.VISIBLE);
            _animationForwardIn.setTarget(newView);
            _animationForwardOut.setTarget(oldView);
            // Removing before adding keeps the listener from being registered twice when the same
            // AnimatorSet is reused for repeated flips.
            _animationForwardOut.removeListener(_hideWhenFinished);
            _animationForwardOut.addListener(_hideWhenFinished);
            _animationForwardIn.start();
            _animationForwardOut.start();
        }
        else {
            showOnly(_activeChild);
        }
    }

    public void showOnly(int index) {
        // INVISIBLE rather than GONE keeps hidden children taking part in layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showPrevious(boolean animate) {
        int previousActive = _activeChild;

        // At index 0 there is no previous card, so the call returns with nothing changed.
        if (previousActive >= 1) {
            _activeChild -= 1;
        }
        else {
            return;
        }

        if (animate) {
            View oldView = getChildAt(previousActive);
            View newView = getChildAt(previousActive - 1);
            newView.setVisibility(View.VISIBLE);
            _animationBackIn.setTarget(newView);
            _animationBackOut.setTarget(oldView);
            _animationBackOut.removeListener(_hideWhenFinished);
            _animationBackOut.addListener(_hideWhenFinished);
            _animationBackIn.start();
            _animationBackOut.start();
        }
        else {
            showOnly(_activeChild);
        }
    }

    public void showPrevious() {
        showPrevious(true);
    }

    /**
     * Called from both constructors; each inflated resource must have an AnimatorSet root or the
     * cast fails.
     */
    protected void loadAnimations() {
        Context c = getContext();
        _animationForwardIn = (AnimatorSet) AnimatorInflater.loadAnimator(c, R.animator.card_flip_right_in);
        _animationForwardOut = (AnimatorSet) AnimatorInflater.loadAnimator(c, R.animator.card_flip_right_out);
        _animationBackIn = (AnimatorSet) AnimatorInflater.loadAnimator(c, R.animator.card_flip_left_in);
        _animationBackOut = (AnimatorSet) AnimatorInflater.loadAnimator(c, R.animator.card_flip_left_out);
    }
}
