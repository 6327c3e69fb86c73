package com.pelmeria.android.component.common.picker;

import android.view.View;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Quantity input by number pad; sends a QuantityChangedEvent for every change.
 */
@ProductId
public interface NumPadController {
	void setEventHandler(EventHandler handler);

	void start();

	void stop();

	void setModel(QuantityPickerModel model);

	View getView();

	void setNumber(int number);

	int getNumber();
}
