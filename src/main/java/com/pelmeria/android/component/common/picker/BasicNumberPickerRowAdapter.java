/*
 * Supplies the label and text color for each row of a number picker, where a row position stands
 * for the quantity position × step. It listens to a QuantityPickerModel and, on each change
 * callback, caches the model's availability provider and step. Colors come from an availability
 * visualization strategy, except that quantity 0 is always black. Until the model reports a change
 * the step is 0, so every row shows 0.
 */
package com.pelmeria.android.component.common.picker;

import android.graphics.Color;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

/**
 * Basic implementation of NumberPickerRowAdapter
 *
 */
public class BasicNumberPickerRowAdapter implements NumberPickerRowAdapter, ComponentAssembly,
        QuantityPickerModelListener {

	private AvailabilityVisualizationStrategy _visualizationStrategy;
	private AvailabilityProvider _availabilityProvider;
	/**
	 * Quantity per picker row; stays 0 until the first model change callback.
	 */
	private int _step;
	private QuantityPickerModel _quantityPickerModel;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_visualizationStrategy = factory.create(AvailabilityVisualizationStrategy.class);
	}

	@Override
	public int getPrimaryColor(int position) {
		return getAvailabilityColor(position);
	}

	@Override
	public int getSecondaryColor(int position) {
		return getAvailabilityColor(position);
	}

	@Override
	public String getPrimaryText(int position) {
		return String.valueOf(positionToQuantity(position));
	}

	@Override
	public String getSecondaryText(int position) {
		return "\u2B24";
	}


	@Override
	public boolean hasSecondaryText(int position) {
		return false;
	}

	@Override
	public HorizontalAlignment getPrimaryTextHorizontalAlignment() {
		return HorizontalAlignment.CENTER;
	}

	/**
	 * Sets QuantityPickerModel. Can be re-set later on to change the model and update the NumberPicker.
	 */
	@Override
	public void setQuantityPickerModel(QuantityPickerModel model) {
		// Identity check: setting the same model again does nothing, which avoids registering this
		// listener twice.
		if (_quantityPickerModel != model) {
			if (_quantityPickerModel != null) {
				_quantityPickerModel.removeQuantityPickerModelListener(this);
			}
			_quantityPickerModel = model;
			_quantityPickerModel.addQuantityPickerModelListener(this);
		}
	}

	/**
	 * Sets the new model.
	 * The model has been reset
	 */
	@Override
	public void onQuantityPickerModelChanged(QuantityPickerModel model) {
		// May be null; colors then fall back to UNKNOWN availability.
		_availabilityProvider = model.getAvailabilityProvider();
		_step = model.getQuantityStep();
	}

	protected int getStep() {
		return _step;
	}

	/**
	 * Convert NumberPicker position to quantity based on currect step size
	 */
	protected int positionToQuantity(int position) {
		// Example: step 6 and position 3 give quantity 18.
		return position * _step;
	}

	/**
	 * Return text color for NumerPicker cells.
	 * If AvailabilityProvider is not set textcolor is always Availability.UNKNOWN.
	 * 0 quantities get black letters.
	 */
	protected int getAvailabilityColor(int position) {
		int quantity = positionToQuantity(position);
		final int color;
		// Zero never consults availability, so the empty choice always renders black.
		if (quantity == 0) {
			color = Color.BLACK;
		} else {
			Availability availability = Availability.UNKNOWN;
			if (_availabilityProvider != null) {
				// Example: position 2 with step 5 asks the provider about quantity 10.
				availability = _availabilityProvider.getAvailability(quantity);
			}
			// The strategy is created in assemble, so assemble must run before any color is
			// requested.
			color = _visualizationStrategy.getTextColor(availability);
		}
		return color;
	}


}
