/*
 * Contract of the factory product that shows the full quantity picker. It takes the picker model,
 * the current quantity, the position text model and the user input model. It sends its events to
 * the given event handler and exposes all of its content as one Android View.
 */
package com.pelmeria.android.component.common.picker;

import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerController {
	void setUserInputModel(PositionEditUserInputModel userInputModel);

	void setPositionTextModel(EditTextModel positionEditTextModel);

	void setQuantity(Quantity quantity);

	View getView();

	void setEventHandler(EventHandler eventHandler);

	void setModel(QuantityPickerModel quantityPickerModel);
}
