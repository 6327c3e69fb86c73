package com.pelmeria.android.component.common.picker;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Wheel for picking a quantity in steps of the model's quantity step; sends a
 * QuantityChangedEvent for every change.
 */
@ProductId
public interface NumberPickerController {
	ComponentUI getPicker();

	void applyStyle(NumberPickerStyle style);

	void setEventHandler(EventHandler handler);

	/** The quantity to show; it is rounded down to the quantity step. */
	void setNumber(int number);

	void setModel(QuantityPickerModel model);
}
