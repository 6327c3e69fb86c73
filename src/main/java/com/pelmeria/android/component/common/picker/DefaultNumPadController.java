/*
 * Wraps a NumPad view and turns its input into QuantityChangedEvents for an event handler, capping
 * values at the model's maximum quantity. assemble creates the pad and a strategy for the
 * bottom-left button. setModel updates the cap and that button's label. start and stop attach and
 * detach this controller as the pad's listener, but only when a handler has been set.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.common.picker.numpad.NumpadCustomButtonTitleStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumPad;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = NumPadController.class)
public class DefaultNumPadController implements NumPadController, ComponentAssembly, NumPad.NumPadListener {

	private NumPad _numPad;
	/**
	 * Starts at the absolute maximum until a model supplies its own cap.
	 */
	private int _maximumValue = MaximumPerOrderUtil.getAbsoluteMaximum();
	private EventHandler _eventHandler;
	private NumpadCustomButtonTitleStrategy _customButtonTitleStrategy;

	@Inject
	private Context _context;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		// Uses the injected Context, so injection has to happen before assemble.
		_numPad = new NumPad(_context);
		_customButtonTitleStrategy = factory.create(NumpadCustomButtonTitleStrategy.class);
	}

	@Override
	public void setEventHandler(EventHandler handler) {
		_eventHandler = handler;

	}

	@Override
	public void start() {
		_numPad.setResetOnNextInput();
		// The listener is attached only when a handler exists; a handler set after start takes
		// effect at the next start.
		if (_eventHandler != null) {
			_numPad.setNumPadListener(this);
		}
	}

	@Override
	public void stop() {
		if (_eventHandler != null) {
			_numPad.setNumPadListener(null);
		}

	}

	@Override
	public void setModel(QuantityPickerModel model) {
		int maximum = model.getMaximumQuantity();

		//reset number if it is exceeding the available amount
		if (_maximumValue != maximum) {
			_maximumValue = maximum;
			int value = Math.min(_numPad.getValue(), _maximumValue);
			_numPad.setValue(value);
		}

		_customButtonTitleStrategy.setModel(model);
		String customButtonTitle = _customButtonTitleStrategy.createTitle();
		_numPad.setBottomLeftButtonLabel(customButtonTitle);
	}

	@Override
	public void onValueChanged(int newValue) {
		int actualValue = newValue;

		// Example: with a maximum of 20, typing 25 resets the pad to 20 and the event carries 20.
		if (newValue > _maximumValue) {
			actualValue = _maximumValue;
			_numPad.setValue(actualValue);
		}

		if (_eventHandler != null) {
			_eventHandler.handleEvent(new QuantityChangedEvent(actualValue));
		}
	}

	@Override
	public void onBottomLeftButtonClicked() {
		// Null means the strategy offers no increase, and the value stays as it is.
		Integer newAmount = _customButtonTitleStrategy.increaseQuantity(_numPad.getValue());
		if (newAmount != null) {
			_numPad.setValue(newAmount);
			// Routed through onValueChanged so the result is capped and reported to the handler
			// just like typed input.
			onValueChanged(newAmount);
		}
	}

	@Override
	public View getView() {
		return _numPad;
	}

	@Override
	public void setNumber(int number) {
		_numPad.setValue(number);
	}

	@Override
	public int getNumber() {
		return _numPad.getValue();
	}
}
