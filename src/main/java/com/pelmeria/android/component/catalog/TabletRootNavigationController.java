package com.pelmeria.android.component.catalog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;

/**
 * Root navigation stack of the tablet shell; the catalog screens are pushed onto it.
 */
public abstract class TabletRootNavigationController extends DefaultNavigationController {

    protected TabletRootNavigationController(boolean hasNavigationBar) {
        super(hasNavigationBar);
    }
}
