/*
 * Builds the quantity editing view: a container whose orientation follows the device, holding a
 * header and a number picker. An optional remark item appears in the header when configuration
 * enables remarks and the user's role grants the position text permission. QuantityChangedEvents
 * from the picker update the header and the bound Quantity and stop here; all other events are
 * forwarded to the outer handler. setModel passes the model to the header, while the picker
 * receives it only through the model's change callback. assemble must run before the setters,
 * which use the header and picker without null checks.
 */
package com.pelmeria.android.component.common.picker;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.pelmeria.android.model.authorization.Permission.POSITION_TEXT_PERMISSION;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItem;
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerController.class)
public class DefaultQuantityPickerController implements QuantityPickerController, ComponentAssembly, QuantityPickerModelListener, EventHandler, RoleObserver {

	/**
	 * Both are created in assemble and are null before it.
	 */
	protected NumberPickerController _numberPickerController;
	protected QuantityPickerHeaderController _headerController;

	private LinearLayoutUI _layoutUI;
	private EventHandler _eventHandler;
	private QuantityPickerModel _quantityPickerModel;
	/**
	 * Changed in place on each picker change, so whoever holds this instance sees the new value.
	 */
	private Quantity _quantity;
	private QuantityPickerRemarkItem _remarkListItem;
	private PositionEditUserInputModel _userInputModel;

	@Override
	public void setUserInputModel(PositionEditUserInputModel userInputModel) {
		// Pushes the input model's quantity and remark into the header, the picker and the remark
		// item.
		_userInputModel = userInputModel;
		setQuantity(_userInputModel.getQuantity());
		setPositionTextModel(_userInputModel.getRemark());
	}

	@Override
	public void setPositionTextModel(EditTextModel positionEditTextModel) {
		// The item is null when remarks are disabled, and the text model is then ignored.
		if (_remarkListItem != null) {
			_remarkListItem.setPositionTextModel(positionEditTextModel);
		}
	}

	@Override
	public void setQuantity(Quantity quantity) {
		_quantity = quantity;
		// The quantity must not be null.
		_headerController.setQuantity(_quantity.getValue());
		_numberPickerController.setNumber(_quantity.getValue());
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		// Header is added before the picker, so it comes first: above it in portrait, to its left
		// in landscape.
		_layoutUI = assembleContainer(factory);

		//create header controller
		_headerController = createHeaderController(factory);
		_layoutUI.addElement(_headerController.getHeader());

		//create remark if any
		GeneralConfiguration generalConfiguration = factory.create(GeneralConfiguration.class);
		// When remarks are disabled the item stays null, and onRoleUpdated then keeps it out of
		// the header.
		if (generalConfiguration.hasPositionRemarks) {
			_remarkListItem = factory.create(QuantityPickerRemarkItem.class);
			// Remark item events go through handleEvent, so any it does not consume reach the
			// outer handler.
			_remarkListItem.setEventHandler(this);
		}

		//create number picker
		_numberPickerController = assembleNumberPickerController(factory);

		//add number picker to ui
		_layoutUI.addElement(_numberPickerController.getPicker());
		// Registered last because onRoleUpdated reads the header and the remark item.
		App.getInstance().getAccount().addRoleObserver(this, true);
	}

	private LinearLayoutUI assembleContainer(ComponentFactory factory) {
		LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
		linearLayoutStyle.setWidth(MATCH_PARENT);
		linearLayoutStyle.setHeight(MATCH_PARENT);
		linearLayoutStyle.setOrientation(getLayoutOrientation());
		LinearLayoutUI linearLayoutUI = factory.create(LinearLayoutUI.class);
		linearLayoutUI.applyStyle(linearLayoutStyle);
		return linearLayoutUI;
	}

	private NumberPickerController assembleNumberPickerController(ComponentFactory factory) {
		NumberPickerController numberPickerController = factory.create(NumberPickerController.class);
		numberPickerController.setEventHandler(this);

		NumberPickerStyle numberPickerStyle = factory.create(NumberPickerStyle.class);
		// Tablets count as portrait here, so they keep the style's fixed size.
		if (!isPortrait()) {
			//landscape: picker takes the remaining width by weight
			LinearLayoutStyle linearLayoutStyle = numberPickerStyle.getContainerStyle();
			linearLayoutStyle.setHeight(MATCH_PARENT);
			linearLayoutStyle.setWidth(0);
			linearLayoutStyle.setWeight(1);
		}
		numberPickerController.applyStyle(numberPickerStyle);
		return numberPickerController;
	}

	@Override
	public View getView() {
		return _layoutUI.getRoot();
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean wasHandled = false;
		// Picker value changes are consumed here and never forwarded.
		if (event instanceof QuantityChangedEvent) {
			QuantityChangedEvent quantityChangedEvent = (QuantityChangedEvent) event;
			int quantity = quantityChangedEvent.getQuantity();

			_headerController.setQuantity(quantity);
			// Null until setQuantity; the header is still updated.
			if (_quantity != null) {
				_quantity.setValue(quantity);
			}

			wasHandled = true;
		}

		// Unhandled events, such as those from the remark item, go to the outer handler; false is
		// returned when there is none.
		if (!wasHandled && _eventHandler != null) {
			wasHandled = _eventHandler.handleEvent(event);
		}

		return wasHandled;
	}

	/**
	 * Sets the new model.
	 * The model has been reset
	 */
	@Override
	public void onQuantityPickerModelChanged(QuantityPickerModel model) {
		// Only the picker is refreshed here; the header receives a model only in setModel.
		_numberPickerController.setModel(model);
	}

	@Override
	public void onRoleUpdated(Role role) {
		// Shown only when the item exists and the role permits it; otherwise cleared, so losing
		// the permission hides it.
		if(_remarkListItem != null && role.hasPermission(POSITION_TEXT_PERMISSION)) {
			_headerController.setRemarkItem(_remarkListItem.getComponent());
		}else{
			// not allowed
			_headerController.setRemarkItem(null);
		}
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void setModel(QuantityPickerModel quantityPickerModel) {
		// Same instance: no-op, which avoids a duplicate listener. No immediate picker update
		// happens here; the picker waits for the model's change callback.
		if (_quantityPickerModel != quantityPickerModel) {
			if (_quantityPickerModel != null) {
				_quantityPickerModel.removeQuantityPickerModelListener(this);
			}

			_quantityPickerModel = quantityPickerModel;
			_quantityPickerModel.addQuantityPickerModelListener(this);


			//set _headerController
			_headerController.setModel(quantityPickerModel);
		}
	}

	protected QuantityPickerHeaderController createHeaderController(ComponentFactory factory) {
		QuantityPickerHeaderController headerController = factory.create(QuantityPickerHeaderController.class);
		return headerController;
	}

	protected PositionEditUserInputModel getUserInputModel() {
		return _userInputModel;
	}

	private boolean isPortrait() {
		// Reads the system Resources configuration, not the activity's; tablets always count as
		// portrait.
		return App.getInstance().isTablet() || Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private int getLayoutOrientation() {
		// Example: a phone in landscape gets HORIZONTAL, so the header and picker sit side by
		// side.
		int layoutOrientation = LinearLayout.HORIZONTAL;
		if (isPortrait()) {
			layoutOrientation = LinearLayout.VERTICAL;
		}
		return layoutOrientation;
	}


}
