package com.pelmeria.android.component.common.picker.numpad;

import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.Product;

/**
 * With a quantity step above 1 the key reads "+step" and moves to the next multiple of the step.
 */
@Product(path = "commerce", productId = NumpadCustomButtonTitleStrategy.class)
public class DefaultNumpadCustomButtonTitleStrategy implements NumpadCustomButtonTitleStrategy {
	private int _step = 1;

	@Override
	public void setModel(QuantityPickerModel model) {
		_step = Math.max(1, model.getQuantityStep());
	}

	@Override
	public String createTitle() {
		return _step > 1 ? "+" + _step : null;
	}

	@Override
	public Integer increaseQuantity(int quantity) {
		return _step > 1 ? QuantityStepUtil.floorToQuantityStep(quantity, _step) + _step : null;
	}
}
