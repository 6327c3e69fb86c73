/*
 * Drives a wheel picker in which row i stands for quantity i × step. The model sets the step and
 * the bounds. setNumber stores a quantity and moves the wheel to the row number / step. Turning
 * the wheel stores row × step and sends that quantity as a QuantityChangedEvent when a handler is
 * set. assemble has to run before any other call, because every other method uses the picker or
 * layout built there.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerDrawingDelegate;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Wheel whose rows are multiples of the quantity step; row 0 (quantity 0, shown as a trash icon)
 * is offered only when the model allows deleting.
 */
@Product(path = "commerce", productId = NumberPickerController.class)
public class DefaultNumberPickerController implements NumberPickerController, ComponentAssembly,
		QuantityPickerModelListener, IfxNumberPicker.OnValueChangeListener {

	@Inject
	private Context _context;

	private LinearLayoutUI _layoutUI;
	private IfxNumberPicker _picker;
	private BasicNumberPickerRowAdapter _rowAdapter;
	private EventHandler _eventHandler;
	private QuantityPickerModel _model;
	/**
	 * The step stays at least 1, because it starts at 1 and is later set only through Math.max, so
	 * the divisions below never divide by zero.
	 */
	private int _step = 1;
	/**
	 * This keeps the quantity from setNumber unrounded, so a later step change can place the wheel
	 * again from the same value.
	 */
	private int _number;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_rowAdapter = new BasicNumberPickerRowAdapter();
		_rowAdapter.assemble(factory, context);
		_picker = new IfxNumberPicker(_context);
		_picker.setDrawingDelegate(new NumberPickerDrawingDelegate(_context, _rowAdapter));
		_picker.setOnValueChangedListener(this);
		_layoutUI = factory.create(LinearLayoutUI.class);
		_layoutUI.addElement(new ComponentUIBase(_picker));
		// A height of 0 with weight 1 lets the picker take the leftover height of a vertical
		// container.
		_picker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	public ComponentUI getPicker() {
		return _layoutUI;
	}

	@Override
	public void applyStyle(NumberPickerStyle style) {
		_layoutUI.applyStyle(style.getContainerStyle());
	}

	@Override
	public void setEventHandler(EventHandler handler) {
		_eventHandler = handler;
	}

	@Override
	public void setNumber(int number) {
		_number = number;
		// Integer division rounds positive values down: number 7 with step 3 selects row 2, which
		// shows quantity 6, while _number stays 7.
		_picker.setValue(number / _step);
	}

	@Override
	public void setModel(QuantityPickerModel model) {
		// Passing the same model again does nothing, so this controller is never registered twice
		// on one model.
		if (_model != model) {
			if (_model != null) {
				_model.removeQuantityPickerModelListener(this);
			}
			_model = model;
			// The row adapter registers first, so it knows the new step when the rows are redrawn.
			_rowAdapter.setQuantityPickerModel(model);
			model.addQuantityPickerModelListener(this);
		}
	}

	@Override
	public void onQuantityPickerModelChanged(QuantityPickerModel model) {
		// A step of 0 or less is treated as 1.
		_step = Math.max(1, model.getQuantityStep());
		// Deleting allowed makes row 0 (quantity 0) the lowest row. Otherwise the minimum is
		// rounded up to a row: minimum 5 with step 3 gives (5+2)/3 = 2, which is quantity 6, and a
		// minimum of 0 still gives row 1.
		int min = model.canDelete() ? 0 : Math.max(1, (model.getMinimumQuantity() + _step - 1) / _step);
		_picker.setMinValue(min);
		// Maximum 10 with step 3 gives row 3, which is quantity 9. A maximum below the lowest row
		// collapses the range to that single row.
		_picker.setMaxValue(Math.max(min, model.getMaximumQuantity() / _step));
		// The stored quantity is applied again, so the wheel matches the new step and bounds.
		setNumber(_number);
	}

	@Override
	public void onValueChange(IfxNumberPicker picker, int oldValue, int newValue) {
		// Row 4 with step 3 becomes quantity 12.
		_number = newValue * _step;
		if (_eventHandler != null) {
			_eventHandler.handleEvent(new QuantityChangedEvent(_number));
		}
	}
}
