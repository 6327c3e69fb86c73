/*
 * Acknowledge screen that lists the placed order: acceptance message, order number and the order
 * detail sections. assemble builds the list UI, its style, the divider decoration and the detail
 * transformers, then turns delivery cells on. setOrderResponse and price visibility changes each
 * rebuild the whole model list through updateView, which collects sections with a
 * GroupedListBuilder. setShowDeliveryCells switches between dividers drawn by the decoration and
 * the style's own divider colour and tells the delivery transformer whether to produce delivery
 * cells.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.fab.FABSpacingFooterItemModel;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AcknowledgeViewController.class)
public class DefaultAcknowledgeViewController extends CheckoutViewControllerBase implements AcknowledgeViewController, PriceVisibilityListener {
    private VerticalListUI _listUI;
    private OrderDetailItemDecoration _itemDecoration;

    private OrderResponse _orderResponse;
    /**
     * Read from the app user when the object is constructed, then replaced by each visibility
     * change callback.
     */
    private PriceVisibility _priceVisibility = App.getInstance().getUser_2().getPriceVisibility();

    private OrderDetailHeaderInfoTransformer _headerTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

    private ListStyle _listStyle;
    /**
     * Captured before the style is changed, so it can be given to the decoration and restored when
     * delivery cells are turned off.
     */
    private int _originalDividerColor;
    private AcknowledgeOrderNumberStyle _orderNumberStyle;
    private boolean _showDeliveryCells;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.acknowledge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The listener is registered when the view is created, so visibility changes before that
        // do not trigger a rebuild.
        _priceVisibility.addPriceVisibilityListener(this);

        return _listUI.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker().trackAppView(TrackCategory.Checkout, TrackContext.Checkout, CheckoutStepName.ORDER_ACKNOWLEDGE.getName());
    }

    @Override
    public void setOrderResponse(OrderResponse orderResponse) {
        _orderResponse = orderResponse;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        this._priceVisibility = priceVisibility;
        updateView();
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        // Acts only on a change. The field starts false, so the call in assemble applies the
        // decoration once, and repeating a value never adds the decoration twice.
        if(_showDeliveryCells != showDeliveryCells) {
            _showDeliveryCells = showDeliveryCells;

            if (showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(_originalDividerColor);
            }

            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);
            _listUI.applyStyle(_listStyle);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        _listUI = factory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);
        _listUI.setEventHandler(this);
        _listUI.setHideLastDivider(true);

        _listStyle = factory.create(VerticalListStyle.class);
        _originalDividerColor = _listStyle.getDividerColor();
        _listStyle.setDividerSize(0); //divider is set with decorator

        _itemDecoration = new OrderDetailItemDecoration(24.0F, _originalDividerColor);

        createTransformers(factory);
        // Must come after createTransformers and after the list UI and style exist, because
        // setShowDeliveryCells uses the delivery transformer, the list UI and the style.
        setShowDeliveryCells(true); //default values

        // Created last; addOrderNumberModel assigns it to the order number row.
        _orderNumberStyle = factory.create(AcknowledgeOrderNumberStyle.class);
    }

    protected void createTransformers(ComponentFactory factory) {
        _headerTransformer = factory.create(OrderDetailHeaderInfoTransformer.class);
        _headerTransformer.setTrackingInfo(TrackCategory.Checkout, TrackContext.Checkout);

        _basketTotalTransformer = factory.create(OrderDetailBasketTotalTransformer.class);

        _detailCellsTransformer = factory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setTrackingInfo(TrackCategory.Checkout, TrackContext.Checkout);

        _detailMessagesTransformer = factory.create(OrderDetailMessagesTransformer.class);

        _detailDeliveryTransformer = factory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setShowTitleOnlyWithEstimatedDelivery(true);
    }

    /**
     * The last item is read only when createModels returns at least one item.
     */
    private void updateView() {
        // The builder can end with a section header whose title is null. Only that one trailing
        // header is dropped; an empty list gives index -1, so nothing is read or removed.
        final List<ItemModel> models = createModels();
        final int lastIndex = models.size() - 1;
        final ItemModel lastItemModel = lastIndex >= 0 ? models.get(lastIndex) : null;

        if (lastItemModel instanceof SectionHeaderModel && ((SectionHeaderModel)lastItemModel).title == null) {
            models.remove(lastIndex); // remove last empty section header model
        }

        // The footer is always appended, so even a null response shows a list with one item.
        models.add(new FABSpacingFooterItemModel()); // add fab spacing at the end of the list
        _listUI.setModels(models);
    }

    private List<ItemModel> createModels() {
        final GroupedListBuilder builder = new GroupedListBuilder(getContext());

        // With no response the builder stays empty. Otherwise sections appear in a fixed order:
        // message, order number, detail sections, each only when its value is present.
        if (_orderResponse != null) {
            // Acceptance message section
            if (_orderResponse.acceptanceMessage != null) {
                ItemModel messageModel = createAcceptanceMessageModel(_orderResponse.acceptanceMessage);
                builder.startSection().addModel(messageModel);
            }

            if (_orderResponse.orderNumber != null) {
                ItemModel messageModel = addOrderNumberModel(_orderResponse.orderNumber);
                builder.startSection().addModel(messageModel);
            }

            // Detail sections are added only when the converted order detail exists and reports
            // itself available.
            if (_orderResponse.orderDetail != null && _orderResponse.orderDetail.isAvailable()) {
                addOrderDetailModels(_orderResponse.orderDetail, builder);
            }
        }

        return builder.build();
    }

    private ItemModel createAcceptanceMessageModel(String acknowledgeMessage) {
        return new AcknowledgeMessageItemModel(acknowledgeMessage);
    }

    /**
     * Shows the order number as a single key-value row labelled with the order_nr string and
     * styled with the order number style.
     */
    private ItemModel addOrderNumberModel(String orderNumber) {
        final List<KeyValuePair> keyValues = new ArrayList<>();
        keyValues.add(new KeyValuePair(getContext().getString(R.string.order_nr), orderNumber));
        final KeyValuesCellItemModel orderNumberModel = new KeyValuesCellItemModel(null, keyValues);
        orderNumberModel.itemStyle = this._orderNumberStyle;
        return orderNumberModel;
    }

    private void addOrderDetailModels(OrderDetail orderDetail, GroupedListBuilder builder) {
        // Adds four sections in a fixed order: header, basket total, detail cells, messages. The
        // basket total depends on the current price visibility, which is why a visibility change
        // rebuilds the list.
        builder.startSection().addModels(_headerTransformer.transform(null, null, orderDetail))
                .startSection().addModels(_basketTotalTransformer.transform(orderDetail, _priceVisibility.getVisibility()))
                .startSection().addModels(_detailCellsTransformer.transform(orderDetail))
                .startSection().addModels(_detailMessagesTransformer.transform(orderDetail));
        // The delivery transformer writes into the builder itself, so what it adds depends on the
        // show-delivery-cells setting passed to it earlier.
        _detailDeliveryTransformer.transform(orderDetail, builder);
    }
}
