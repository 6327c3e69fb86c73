package com.pelmeria.android.common.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * A popup window showing a view controller, e.g. as drop-down below a view. The controller's
 * events go to the event handler; it disappears and is destroyed when the popup is dismissed.
 */
public class ViewControllerPopup extends PopupWindow {
    private final ViewController _viewController;

    public ViewControllerPopup(ActivityBase activity, EventHandler eventHandler, ViewController viewController) {
        super(viewController.create(activity.getApp(), activity, activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        _viewController = viewController;
        viewController.setEventHandler(eventHandler);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            _viewController.onDisappear(ViewControllerTransition.REMOVING);
            _viewController.onDestroy();
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        _viewController.onAppear(ViewControllerTransition.ADDING);
    }
}
