package com.pelmeria.android.component.common.picker.numpad;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Title and action of the free bottom-left key of the number pad.
 */
@ProductId
public interface NumpadCustomButtonTitleStrategy {
	void setModel(QuantityPickerModel model);

	/** Null or empty hides the key. */
	String createTitle();

	/** The new quantity after a click on the key, or null when the key changes nothing. */
	Integer increaseQuantity(int quantity);
}
