package com.pelmeria.android.component.common.picker.remark;

import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows the position remark in the quantity picker; a click asks for editing it with an
 * EditPositionTextEvent.
 */
@ProductId
public interface QuantityPickerRemarkItem {
	ComponentUI getComponent();

	void setEventHandler(EventHandler eventHandler);

	void setPositionTextModel(EditTextModel positionTextModel);
}
