package com.pelmeria.android.component.common.picker.header;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The price line of the quantity picker header.
 */
@ProductId
public interface QuantityPickerPriceController {
	ComponentUI getRoot();

	void setModel(QuantityPickerModel model);
}
