package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.component.common.positionedit.remark.PositionTextEditViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A plain navigation controller; the dialog around it closes on the CloseEvent of its screens.
 * The remark of the edited position is edited on a screen pushed in the same dialog.
 */
@Product(path = "commerce", productId = PositionEditNavigationController.class)
public class DefaultPositionEditNavigationController extends DefaultNavigationController implements PositionEditNavigationController {

    public DefaultPositionEditNavigationController() {
        super(false);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof EditPositionTextEvent) {
            PositionTextEditViewController controller = Factory.instance.create(PositionTextEditViewController.class, getContext());
            controller.init(((EditPositionTextEvent) event).getModel());
            addViewController(controller);
            return true;
        }
        return super.handleEvent(event);
    }
}
