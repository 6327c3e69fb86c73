package com.pelmeria.android.component.catalog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenScannerEvent;

/**
 * Root navigation stack of the tablet shell; the catalog screens are pushed onto it, and so is
 * the scanner, as the phone's root opens it on its catalog tab.
 */
public abstract class TabletRootNavigationController extends DefaultNavigationController {

    protected TabletRootNavigationController(boolean hasNavigationBar) {
        super(hasNavigationBar);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof OpenScannerEvent) {
            ScannerUtil.openScanner(getActivity(), this, ((OpenScannerEvent) event).getTrackContext());
            return true;
        }
        return super.handleEvent(event);
    }
}
