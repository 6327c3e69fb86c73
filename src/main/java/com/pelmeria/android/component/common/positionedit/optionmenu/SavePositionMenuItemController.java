package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Controller type for menu items that update an existing position. If deleting is allowed, the
 * quantity may also be set to 0 to remove the position.
 */
@ProductId
public interface SavePositionMenuItemController extends PickerOptionMenuItemController {

    /**
     * Must run before the menu item is used. The implementation rejects a null position, input
     * model or picker model.
     */
    void init(Position position, PositionEditUserInputModel userInputModel, QuantityPickerModel quantityPickerModel, EventHandler eventHandler);

}
