package com.pelmeria.wholesale.component.common.dialog;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows one tablet dialog at a time (account, basket, orders, lists), each holding its own
 * navigation stack. Asking again for the dialog that is showing keeps it; another action
 * replaces it.
 */
public class DialogPresenter {

    private final ActivityBase _activity;
    private ViewControllerDialog _dialog;
    private String _action;

    public DialogPresenter(ActivityBase activity) {
        _activity = activity;
    }

    /**
     * Shows the view controller the intent names in a dialog; action tells the dialogs apart.
     */
    public void showDialogAction(Intent intent, String action) {
        if (getDialog() != null && action.equals(_action)) {
            return;
        }
        dismiss();

        ModalNavigationController navigationController = new ModalNavigationController();
        ViewControllerDialog dialog = ViewControllerDialog.build(_activity, null, navigationController);
        // The rows' events open their screens on the dialog's stack, as on a phone tab; the rest reach the dialog.
        navigationController.setEventHandler(Factory.instance.create(EventHandlerFactory.class, _activity)
                .createEventHandler(_activity, navigationController, dialog));
        dialog.setOnDismissListener(d -> {
            if (_dialog == d) {
                _dialog = null;
                _action = null;
            }
        });
        _dialog = dialog;
        _action = action;
        dialog.show();
        navigationController.addViewController(intent);
    }

    /**
     * The dialog that is showing, or null.
     */
    public ViewControllerDialog getDialog() {
        return _dialog != null && _dialog.isShowing() ? _dialog : null;
    }

    public void dismiss() {
        ViewControllerDialog dialog = _dialog;
        _dialog = null;
        _action = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
