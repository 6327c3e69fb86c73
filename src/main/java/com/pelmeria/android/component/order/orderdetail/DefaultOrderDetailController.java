/*
 * Builds the order detail screen as a vertical list of grouped sections. assemble creates the
 * list, its style and five transformers; updateView asks the transformers for models and hands the
 * finished sections to the list. setShowDeliveryCells switches between an item decoration with
 * transparent dividers and the style's own divider color, and passes the flag to the delivery
 * transformer. assemble must run before any other method, because they all use the list, style and
 * transformers it creates.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = OrderDetailController.class)
public class DefaultOrderDetailController implements OrderDetailController, ComponentAssembly
{
    @Inject
    private Context _context;
    private VerticalListUI _listUI;
    private VerticalListStyle _listStyle;
    /**
     * Read from the style before anything changes it, so that turning delivery cells off can
     * restore it and the decoration can be built with it.
     */
    private int _originalDividerColor;
    private OrderDetailItemDecoration _itemDecoration;

    private OrderDetailHeaderInfoTransformer _headerInfoTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

    /**
     * Starts false, so the setShowDeliveryCells(true) call at the end of assemble passes the
     * inequality check and installs the decoration.
     */
    private boolean _showDeliveryCells;

    @Override
    public ComponentUI getComponent() {
        return _listUI;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _listUI = factory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);

        _listStyle = factory.create(VerticalListStyle.class);
        _originalDividerColor = _listStyle.getDividerColor();
        // Divider size stays zero in both modes. The decoration created below receives the
        // original divider color.
        _listStyle.setDividerSize(0.f);

        _itemDecoration = new OrderDetailItemDecoration(24.f, _originalDividerColor);

        createTransformers(factory);

        // Delivery cells are shown by default; this also installs the item decoration.
        setShowDeliveryCells(true);
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        // A repeated call with the current value does nothing, so the decoration is never added
        // twice or removed when absent.
        if (_showDeliveryCells != showDeliveryCells) {
            _showDeliveryCells = showDeliveryCells;

            if (_showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            }
            else {
                _listUI.removeItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(_originalDividerColor);
            }

            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);
            // The changed divider color reaches the list only when the style is applied again
            // here.
            _listUI.applyStyle(_listStyle);
        }
    }

    @Override
    public void updateView(Order order, OrderDetail orderDetail,
                           final Role role, final PriceVisibility priceVisibility) {

        // A null visibility counts as hiding prices. For example, null or NoPrices gives false,
        // and any other value gives true.
        final boolean showPrices = (priceVisibility != null && priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices);

        final GroupedListBuilder builder = new GroupedListBuilder(_context);

        // header info
        builder.startSection().addModels(_headerInfoTransformer.transform(order, role, orderDetail, showPrices));

        // The header section is built on every call. With a null or unavailable detail, the list
        // shows only that header.
        if (orderDetail != null && orderDetail.isAvailable()) {
            // priceVisibility cannot be null inside this branch, because showPrices is true only
            // when it is non-null.
            if (showPrices) {
                // total
                builder.startSection().addModels(_basketTotalTransformer.transform(orderDetail, priceVisibility.getVisibility()));
            }

            // detail
            builder.startSection().addModels(_detailCellsTransformer.transform(orderDetail))
                    // messages
                    .startSection().addModels(_detailMessagesTransformer.transform(orderDetail));

            // deliveries
            _detailDeliveryTransformer.transform(orderDetail, builder, showPrices);
        }

        // Each call replaces all of the list's models with the sections built above.
        _listUI.setModels(builder.build());
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _listUI.setEventHandler(eventHandler);
    }

    /**
     * assemble calls this before setShowDeliveryCells, which needs the delivery transformer.
     * Because the fields are private, an override that skips super leaves them null.
     */
    protected void createTransformers(ComponentFactory factory) {
        _headerInfoTransformer = factory.create(OrderDetailHeaderInfoTransformer.class);
        _headerInfoTransformer.setTrackingInfo(TrackCategory.Order, TrackContext.Order);

        _basketTotalTransformer = factory.create(OrderDetailBasketTotalTransformer.class);

        _detailCellsTransformer = factory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setTrackingInfo(TrackCategory.Order, TrackContext.Order);

        _detailMessagesTransformer = factory.create(OrderDetailMessagesTransformer.class);

        _detailDeliveryTransformer = factory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setOrderLinesClickable(true);
    }
}
