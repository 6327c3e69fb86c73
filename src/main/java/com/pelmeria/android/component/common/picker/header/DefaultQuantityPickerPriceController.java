/*
 * Price line of the quantity picker header, built by a SimplePriceController from the factory.
 * Each setModel passes on the model's price display unit and the observable of its price. When the
 * model has no price, it passes null instead of reading from a missing price.
 */
package com.pelmeria.android.component.common.picker.header;

import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows the model's price in its price display unit.
 */
@Product(path = "commerce", productId = QuantityPickerPriceController.class)
public class DefaultQuantityPickerPriceController implements QuantityPickerPriceController, ComponentAssembly {
	private SimplePriceController _priceController;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_priceController = factory.create(SimplePriceController.class);
	}

	@Override
	public ComponentUI getRoot() {
		// The header adds this root to its layout, so the price view it shows is the simple
		// controller's own.
		return _priceController.getRoot();
	}

	@Override
	public void setModel(QuantityPickerModel model) {
		// The display unit is set before the price.
		_priceController.setPriceDisplayUnit(model.getPriceDisplayUnit());
		Price price = model.getPrice();
		_priceController.setPrice(price != null ? price.getObservable() : null);
	}
}
