/*
 * Full-screen form of the view controller dialog. It overrides the content wrapping step so that
 * the window is stretched and the controller's view is returned unchanged, with no frame around
 * it.
 */
package com.pelmeria.android.common.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * A view controller dialog covering the whole screen; the controller's view is not wrapped in a
 * floating frame.
 */
public class FullscreenViewControllerDialog extends ViewControllerDialog {

    public FullscreenViewControllerDialog(ActivityBase activity, EventHandler eventHandler, ViewController viewController, int theme) {
        super(activity, eventHandler, viewController, theme);
    }

    /**
     * Uses an AppCompat light theme without an action bar, so no title bar takes up space.
     */
    public static FullscreenViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController) {
        return new FullscreenViewControllerDialog(activity, eventHandler, viewController,
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    protected View wrapContentView(View view) {
        // Stretches the dialog window to the full width and height. Without this, the window keeps
        // the size its theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
