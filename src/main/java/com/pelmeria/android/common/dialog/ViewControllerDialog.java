/*
 * Hosts a ViewController's view in a dialog and connects the controller to the activity lifecycle
 * and to event handling. The constructor attaches the controller and registers the dialog as a
 * lifecycle listener and with ViewServer. onCreate asks the controller for its view and wraps it
 * in a fixed-size frame. show then reports ADDING to the controller, and dismiss reports REMOVING
 * and, unless the dialog is reusable, destroys the controller. Events the controller raises reach
 * handleEvent, which may close the dialog before passing them on, and the _dismissed flag stops
 * lifecycle callbacks from reaching a closed dialog's controller.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.debug.hv.ViewServer;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

// a dialog whose main content view is managed by a ViewController
public class ViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

    /**
     * Set by the first dismiss so its teardown runs once; only show on a reusable dialog clears it
     * again.
     */
    private boolean _dismissed = false;
    private ActivityBase _activity;
    private final EventHandler _eventHandler;
    private boolean _reusable;
    private ViewController _viewController;
    /**
     * Used to hide the soft keyboard on dismiss; ends up holding the wrapper frame, not the
     * controller's own view.
     */
    private View _view;

    public ViewControllerDialog(ActivityBase activity, EventHandler eventHandler, ViewController viewController, int theme) {
        super(activity, theme);
        _activity = activity;
        _eventHandler = eventHandler;
        // getWindow already works here because the super constructor has created the window, so
        // the controller can receive it.
        setViewController(viewController);

        // Must come before any content is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setSoftInputMode(window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // adjust resize
        setCanceledOnTouchOutside(true);

        _activity.addLifecycleListener(this);
        // Registered with the view hierarchy debugger; removed again in a non-reusable dismiss,
        // or in onDestroy for a reusable dialog.
        ViewServer.get().addWindow(window.getDecorView(), "ViewControllerDialog");
    }

    @Override
    public void dismiss() {
        if(!_dismissed) {
            if (_view != null) {
                // Hidden first, while the view is still attached to the dialog window.
                SoftKeyboardUtil.hideKeyboard(getContext(), _view);
            }
            _dismissed = true;
            if(_viewController != null) {
                _viewController.onDisappear(ViewControllerTransition.REMOVING);
            }
            // For a non-reusable dialog this is the final teardown; onDestroy later finds a null
            // controller and does nothing more.
            if(!_reusable) {
                _activity.removeLifecycleListener(this);
                if (_viewController != null) {
                    _viewController.onDestroy();
                    _viewController = null;
                    _activity = null;
                }
                ViewServer.get().removeWindow(getWindow().getDecorView());
            }
        }

        // Runs even when already dismissed, so the platform dismiss is always reached.
        super.dismiss();
    }

    // EventHandler
    @Override
    public boolean handleEvent(Event event) {
        // A CloseEvent only closes the dialog and counts as handled. Any other event first closes
        // the dialog unless shouldDismissForEvent says no, then goes to the outer handler, whose
        // answer is returned, or false without one. For example, a TrackActionEvent is forwarded
        // while the dialog stays open.
        boolean handled = false;
        if (event instanceof CloseEvent) {
            dismiss();
            handled = true;
        }
        if (!handled) {
            if (shouldDismissForEvent(event)) {
                dismiss();
            }
            if (_eventHandler != null) {
                handled = _eventHandler.handleEvent(event);
            }
        }
        return handled;
    }

    // LifecycleListener

    @Override
    public void onAppear() {
        if(!_dismissed) {
            if (_viewController != null) {
                _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets first refusal; the default cancel runs only with no controller or
        // when it returns false.
        if(_viewController == null || !_viewController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(!_dismissed) {
            if (_viewController != null) {
                _viewController.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A still-open dialog is dismissed first. For a reusable one that dismiss skipped the
        // teardown, so the ViewServer removal and controller destruction happen here instead.
        if(!_dismissed) {
            dismiss();
        }
        if (_reusable) {
            ViewServer.get().removeWindow(getWindow().getDecorView());
        }
        if (_viewController != null) {
            _viewController.onDestroy();
            _activity.removeLifecycleListener(this);
            _viewController = null;
        }
    }

    @Override
    public void onDisappear() {
        if(!_dismissed) {
            if (_viewController != null) {
                _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapContentView(view));
    }

    @Override
    public void show() {
        // Re-arms the teardown in dismiss; a non-reusable dialog keeps the flag set, so dismissing
        // it again does nothing.
        if (_reusable) {
            _dismissed = false;
        }
        super.show();
        if (_viewController != null) {
            // On the first show, super.show runs onCreate, so the controller's view exists before
            // it is told it appears.
            _viewController.onAppear(ViewControllerTransition.ADDING);
        }
    }


    // the content view is created from the view controller when the dialog is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (_viewController != null) {
            App app = App.getInstance();
            Context context = getContext();

            // setContentView below replaces the view reference with the wrapper built in
            // wrapContentView.
            View contentView = _viewController.create(app, _activity, context);
            _view = contentView;
            setContentView(contentView);

            super.onCreate(savedInstanceState);

            ViewServer.get().setFocusedWindow(getWindow().getDecorView());
        }
    }

    public static ViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController) {
        // An attribute, not a style; the four-argument build resolves it against the activity's
        // theme.
        int theme = R.attr.navigationDialogTheme;
        return build(activity, eventHandler, viewController, theme);
    }

    public static ViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController, int theme) {
        int themeResourceId = ThemeUtil.resolveAttributeResourceId(activity, theme);
        return new ViewControllerDialog(activity, eventHandler, viewController, themeResourceId);
    }

    public ViewController getViewController() {
        return _viewController;
    }

    // a reusable dialog does not destroy its view controller on dismiss
    public void setReusable(boolean reusable) {
        _reusable = reusable;
    }

    public void setViewController(ViewController viewController) {
        _viewController = viewController;
        if(_viewController != null) {
            // This makes the controller send its events through this dialog's handleEvent.
            _viewController.setWindowOverride(getWindow());
            _viewController.setEventHandler(this);
        }
    }

    /**
     * Subclasses can override this to keep the dialog open for more event types.
     */
    protected boolean shouldDismissForEvent(Event event) {
        return !(event instanceof TrackActionEvent);
    }

    protected View getView() {
        return _view;
    }

    protected View wrapContentView(View view) {
        // make sure soft input resizes the window
        Window window = getWindow();
        window.setSoftInputMode(window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // adjust resize

        Context context = getContext();
        Resources resources = context.getResources();
        // Dimensions are truncated to whole pixels and bound the wrapper frame around the content.
        int width = (int) resources.getDimension(R.dimen.floatingWindowWidth);
        int height = (int) resources.getDimension(R.dimen.floatingWindowHeight);

        FittingFrameLayout wrapper = new FittingFrameLayout(context);
        wrapper.setWidth(width);
        wrapper.setHeight(height);
        wrapper.addView(view);
        wrapper.setBackgroundResource(R.drawable.view_controller_dialog_background);

        _view = wrapper;

        return wrapper;
    }
}
