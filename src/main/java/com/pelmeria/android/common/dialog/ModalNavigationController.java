package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;

/**
 * Navigation controller inside a modal dialog. Its first controller appears without animation;
 * back or close on it sends the CloseEvent that closes the dialog.
 */
public class ModalNavigationController extends DefaultNavigationController {
    public ModalNavigationController() {
        super(false);
    }
}
