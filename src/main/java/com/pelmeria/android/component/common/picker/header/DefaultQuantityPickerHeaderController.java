/*
 * Builds the header column above the quantity picker: a title of at most two lines, the price line
 * from a QuantityPickerPriceController, the chosen quantity in larger text, and an optional remark
 * item at the end. It listens to the current model. On each change it rewrites the title and price
 * and redraws the quantity with the model's base unit. The quantity is kept in a field so that a
 * model change can redraw it.
 */
package com.pelmeria.android.component.common.picker.header;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.widget.LinearLayout;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = QuantityPickerHeaderController.class)
public class DefaultQuantityPickerHeaderController implements QuantityPickerHeaderController, ComponentAssembly, QuantityPickerModelListener {
	private LinearLayoutUI _layoutUI;
	private TextUI _titleUI;
	private TextUI _quantityUI;
	private QuantityPickerPriceController _priceController;
	private ComponentUI _remarkItem;
	private QuantityPickerModel _model;
	/**
	 * The quantity starts at 0, so the header reads 0 after setModel until setQuantity is called.
	 */
	private int _quantity;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		LinearLayoutStyle layoutStyle = factory.create(LinearLayoutStyle.class);
		layoutStyle.setWidth(MATCH_PARENT);
		layoutStyle.setHeight(WRAP_CONTENT);
		layoutStyle.setOrientation(LinearLayout.VERTICAL);
		layoutStyle.setPadding(new Padding(8.0f, 16.0f));
		_layoutUI = factory.create(LinearLayoutUI.class);
		_layoutUI.applyStyle(layoutStyle);

		TextStyle titleStyle = factory.create(PrimaryTextStyle.class);
		titleStyle.setMaxLines(2);
		_titleUI = factory.create(TextUI.class);
		_titleUI.applyStyle(titleStyle);
		_priceController = factory.create(QuantityPickerPriceController.class);
		TextStyle quantityStyle = factory.create(PrimaryTextStyle.class);
		quantityStyle.setTextSize(20);
		quantityStyle.setPaddingTop(4.0f);
		_quantityUI = factory.create(TextUI.class);
		_quantityUI.applyStyle(quantityStyle);

		// The elements are added in this order, so title, price and quantity stack from the top,
		// and a remark item set later is appended below them.
		_layoutUI.addElement(_titleUI);
		_layoutUI.addElement(_priceController.getRoot());
		_layoutUI.addElement(_quantityUI);
	}

	@Override
	public ComponentUI getHeader() {
		return _layoutUI;
	}

	@Override
	public void setQuantity(int quantity) {
		_quantity = quantity;
		// With no model or no base unit, the number shows alone: 3 with unit "kg" reads "3 kg",
		// and without a unit it reads "3".
		String unit = _model != null ? _model.getBaseUnit() : null;
		_quantityUI.setText(unit != null ? quantity + " " + unit : String.valueOf(quantity));
	}

	@Override
	public void setRemarkItem(ComponentUI remarkItem) {
		// The previous remark is removed first, so at most one remark is shown, and passing null
		// only removes it.
		if (_remarkItem != null) {
			_layoutUI.removeElement(_remarkItem);
		}
		_remarkItem = remarkItem;
		if (remarkItem != null) {
			_layoutUI.addElement(remarkItem);
		}
	}

	@Override
	public void setModel(QuantityPickerModel model) {
		// The old model is unregistered first, so its changes no longer update this header.
		if (_model != null) {
			_model.removeQuantityPickerModelListener(this);
		}
		_model = model;
		// A null model throws here.
		model.addQuantityPickerModelListener(this);
		// This is called once directly, so the header shows the new model at once instead of
		// waiting for the model's first change.
		onQuantityPickerModelChanged(model);
	}

	@Override
	public void onQuantityPickerModelChanged(QuantityPickerModel model) {
		_titleUI.setText(model.getTitle());
		_priceController.setModel(model);
		// The kept quantity is redrawn because the base unit may differ in the changed model.
		setQuantity(_quantity);
	}
}
