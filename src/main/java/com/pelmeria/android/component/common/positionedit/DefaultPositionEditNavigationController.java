package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A plain navigation controller; the dialog around it closes on the CloseEvent of its screens.
 */
@Product(path = "commerce", productId = PositionEditNavigationController.class)
public class DefaultPositionEditNavigationController extends DefaultNavigationController implements PositionEditNavigationController {

    public DefaultPositionEditNavigationController() {
        super(false);
    }
}
