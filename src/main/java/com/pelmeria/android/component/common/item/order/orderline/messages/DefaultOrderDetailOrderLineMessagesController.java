/*
 * Shows an order line's shop remarks as a vertical stack of icon-and-text rows. assemble builds
 * the container and one icon text style that every row shares. setOrderLine passes the line to a
 * swapper built with this controller as its observer, so change and unavailability callbacks for
 * the current line arrive here. orderLineChanged rebuilds all rows from the line's remarks, and
 * orderLineUnavailable clears them. assemble must run before any line is set, since both callbacks
 * use the container and the style.
 */
package com.pelmeria.android.component.common.item.order.orderline.messages;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.widget.LinearLayout.VERTICAL;

import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.order.orderline.OrderLineObserver;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller which shows the position messages from OrderLine
 */
@Product(path = "commerce", productId = OrderDetailOrderLineMessagesController.class)
public class DefaultOrderDetailOrderLineMessagesController implements OrderDetailOrderLineMessagesController, ComponentAssembly, OrderLineObserver {

	/**
	 * Set by the component factory; used once per remark to create a row, so it must be present
	 * before orderLineChanged runs.
	 */
	@Inject
	private ComponentFactory _factory;

	private final ObservableSwapper<OrderLine, OrderLineObserver> _orderLineSwapper = new ObservableSwapper<>(this);
	private LinearLayoutUI _container;
	private IconTextStyle _iconTextStyle;

	@Override
	public ComponentUI getComponent() {
		return _container;
	}

	@Override
	public void setOrderLine(OrderLine orderLine) {
		_orderLineSwapper.swapAndNotify(orderLine);
	}

	@Override
	public void orderLineUnavailable(OrderLine orderLine) {
		// Drops every row so that no remarks from a line that is no longer available stay on
		// screen.
		_container.removeAllElements();
	}

	@Override
	public void orderLineChanged(OrderLine orderLine) {
		// Rows are rebuilt from scratch on each change, so repeated notifications never duplicate
		// remarks; an empty remark list leaves the container empty.
		_container.removeAllElements();

		for (InfoMessage infoMessage : orderLine.getShopRemarks()) {
			// Each remark's type supplies the icon and its text supplies the label.
			final IconTextModel iconTextModel = new IconTextModel(infoMessage.getType().getIconResourceId(), infoMessage.getText());

			IconTextUI iconTextUI = _factory.create(IconTextUI.class);
			iconTextUI.setModel(iconTextModel);
			_container.addElement(iconTextUI);
			iconTextUI.applyStyle(_iconTextStyle);
		}
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_container = factory.create(LinearLayoutUI.class);
		final LinearLayoutStyle layoutStyle = factory.create(LinearLayoutStyle.class);
		layoutStyle.setOrientation(VERTICAL);
		layoutStyle.setWidth(MATCH_PARENT);
		_container.applyStyle(layoutStyle);

		_iconTextStyle = factory.create(IconTextStyle.class);
		// Top padding spaces each row from the one above it.
		_iconTextStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
	}
}
