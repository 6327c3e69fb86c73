package com.pelmeria.android.common.navigation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;

/**
 * Navigation controller whose pushed controllers slide in from the end and slide out again when
 * popped.
 */
public class DefaultNavigationController extends NavigationController {
    private static final long DURATION = 250;
    private ViewController _initialViewController;
    private ToolbarStyle _defaultNavigationBarStyle;

    /**
     * @param animateFirstView whether the first controller slides in as well.
     */
    public DefaultNavigationController(boolean animateFirstView) {
        _animateFirstView = animateFirstView;
    }

    @Override
    protected void loadAnimations() {
        super.loadAnimations();
        setAnimations(
                slide(1f, 0f, 1f),
                slide(0f, -0.3f, 0.6f),
                slide(-0.3f, 0f, 1f),
                slide(0f, 1f, 1f));
    }

    private static Animation slide(float fromX, float toX, float alpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0));
        if (alpha < 1f) {
            set.addAnimation(new AlphaAnimation(1f, alpha));
        }
        set.setDuration(DURATION);
        return set;
    }

    public ViewController getInitialViewController() {
        return _initialViewController;
    }

    /** The first controller; it is pushed without animation. */
    public void setInitialViewController(ViewController viewController) {
        _initialViewController = viewController;
        addViewController(viewController, false);
    }

    /** The first controller stays, so a controller kept for reuse (a shop list) shows it when presented again. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_initialViewController != null) {
            addViewController(_initialViewController, false);
        }
    }

    public ToolbarStyle getDefaultNavigationBarStyle() {
        return _defaultNavigationBarStyle;
    }

    public void setDefaultNavigationBarStyle(ToolbarStyle style) {
        _defaultNavigationBarStyle = style;
        setNavigationBarStyle(style);
    }
}
