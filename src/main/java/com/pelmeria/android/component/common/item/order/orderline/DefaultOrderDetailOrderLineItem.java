/*
 * Builds and binds one order-detail row for an order line. assemble lays out an icon beside a
 * column that holds the description and the amount, with a messages block underneath. setModel
 * then passes the same order line to all four sub-controllers. Whether the row can be tapped is
 * tracked by an ObservableSwapper that holds the current line, with this item registered as its
 * observer, so the line callbacks enable the root view only for ArticleOrderLine instances.
 * assemble must run before getView or setModel, because both use the fields it fills.
 */
package com.pelmeria.android.component.common.item.order.orderline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.item.order.orderline.description.OrderDetailOrderLineDescriptionController;
import com.pelmeria.android.component.common.item.order.orderline.icon.OrderLineIconController;
import com.pelmeria.android.component.common.item.order.orderline.messages.OrderDetailOrderLineMessagesController;
import com.pelmeria.android.component.common.item.order.orderline.price.OrderDetailOrderLineAmountController;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.order.orderline.ArticleOrderLine;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.order.orderline.OrderLineObserver;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=OrderDetailOrderLineItem.class, path = "commerce")
public class DefaultOrderDetailOrderLineItem implements OrderDetailOrderLineItem, ComponentAssembly, OrderLineObserver {

    /**
     * Holds the model's order line only when the model asks for a clickable row; for a
     * non-clickable row it is set to null without a callback.
     */
    private final ObservableSwapper<OrderLine, OrderLineObserver> _orderLineSwapper = new ObservableSwapper(this);

    private LinearLayoutUI _container;
    private OrderLineIconController _orderLineIconController;
    private OrderDetailOrderLineDescriptionController _descriptionController;
    private OrderDetailOrderLineAmountController _priceController;
    private OrderDetailOrderLineMessagesController _messagesController;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(OrderDetailOrderLineItemModel model) {
        _descriptionController.setOrderLine(model.orderLine);
        _orderLineIconController.setOrderLine(model.orderLine);
        _priceController.setOrderLine(model.orderLine);
        _messagesController.setOrderLine(model.orderLine);

        // The model's style replaces the default applied in assemble, so itemStyle must not be
        // null.
        applyStyle(model.itemStyle);
        if(model.clickable) {
            // The enabled flag is not set directly on this path; it comes from orderLineChanged,
            // so a clickable model carrying a non-article line still ends up disabled.
            _orderLineSwapper.swapAndNotify(model.orderLine);
        } else {
            // Clearing the swapper first and then disabling the row keeps any earlier line from
            // re-enabling it through a later callback.
            _orderLineSwapper.swapWithoutNotifying(null);
            setClickable(false);
        }

        // GONE rather than INVISIBLE, so a hidden amount takes no space in the column.
        if(model.showPrice) {
            _priceController.getComponent().setVisibility(View.VISIBLE);
        } else {
            _priceController.getComponent().setVisibility(View.GONE);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        // The horizontal row holds the icon on the left and the text column on the right.
        LinearLayoutUI mainContainer = factory.create(LinearLayoutUI.class);
        {
            _container.addElement(mainContainer);
            LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
            style.setOrientation(LinearLayout.HORIZONTAL);
            style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mainContainer.applyStyle(style);
        }

        {
            _orderLineIconController = factory.create(OrderLineIconController.class);
            mainContainer.addElement(_orderLineIconController.getComponent());
        }

        LinearLayoutUI secondColumn = factory.create(LinearLayoutUI.class);
        {
            mainContainer.addElement(secondColumn);
            LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
            linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
            // A zero width with weight 1 lets this column take all horizontal space left after the
            // icon.
            linearLayoutStyle.setWidth(0);
            linearLayoutStyle.setWeight(1f);
            secondColumn.applyStyle(linearLayoutStyle);
        }

        {
            _descriptionController = factory.create(OrderDetailOrderLineDescriptionController.class);
            secondColumn.addElement(_descriptionController.getComponent());


            _priceController = factory.create(OrderDetailOrderLineAmountController.class);
            secondColumn.addElement(_priceController.getComponent());
        }

        {
            // Added to the outer container rather than the row, so the messages span the full
            // width beneath both the icon and the text.
            _messagesController = factory.create(OrderDetailOrderLineMessagesController.class);
            _container.addElement(_messagesController.getComponent());
        }

        // A default style makes the item look complete before any model is bound; setModel later
        // overrides it.
        applyStyle(factory.create(OrderDetailOrderLineItemStyle.class));
    }

    @Override
    public void orderLineUnavailable(OrderLine orderLine) {
        setClickable(false);

    }

    @Override
    public void orderLineChanged(OrderLine orderLine) {

        // Only article lines make the row tappable; every other line type disables it.
        if(orderLine instanceof ArticleOrderLine) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }


    private void setClickable(boolean clickable) {
        // Clickability is expressed only through the root view's enabled flag.
        _container.getRoot().setEnabled(clickable);
    }

    /**
     * Only the container and the icon take part of the item style; the sub-controllers style
     * themselves during their own assembly.
     */
    public void applyStyle(OrderDetailOrderLineItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        {
            _orderLineIconController.applyStyle(style.getIconStyle());

        }
    }

}
