package com.pelmeria.android.component.common.picker.header;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Title, price and chosen quantity above the quantity picker, with an optional remark item.
 */
@ProductId
public interface QuantityPickerHeaderController {
	ComponentUI getHeader();

	void setQuantity(int quantity);

	/** Null removes the remark item. */
	void setRemarkItem(ComponentUI remarkItem);

	void setModel(QuantityPickerModel model);
}
