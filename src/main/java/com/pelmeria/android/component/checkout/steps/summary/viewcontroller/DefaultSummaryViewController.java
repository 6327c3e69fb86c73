/*
 * Builds the checkout summary screen: a full-size vertical container holding a list of
 * order-detail rows and a bottom bar with the next action and a terms link. assemble creates these
 * views and the transformers. Both setOrderDetail and price-visibility changes rebuild the list
 * models from the stored order detail. The list has sections for basket totals, detail cells and
 * messages, followed by whatever the delivery transformer adds. The controller registers itself as
 * a price-visibility listener when its view is created.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.summary.SummaryBottomUI;
import com.pelmeria.android.event.events.OpenAboutPageEvent;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(
    path = "commerce",
    productId = SummaryViewController.class)
public class DefaultSummaryViewController extends CheckoutViewControllerBase
        implements SummaryViewController, PriceVisibilityListener {

    private LinearLayoutUI _container;
    private VerticalListUI _listUI;
    private OrderDetail _orderDetail;
    /**
     * Set from the current user in the constructor and replaced whenever a visibility change is
     * reported. The basket totals are rendered with its visibility.
     */
    private PriceVisibility _priceVisibility;

    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

    public DefaultSummaryViewController() {
        _priceVisibility = App.getInstance().getUser_2().getPriceVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The bottom UI has its own button that calls onNextPressed, so the base next button is
        // hidden.
        hideNextButton();
        setTitle(R.string.summary);

        _priceVisibility.addPriceVisibilityListener(this);

        // The root is the container built in assemble, so assemble must run before the view is
        // created.
        return _container.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker().trackAppView(TrackCategory.Checkout, TrackContext.Checkout, CheckoutStepName.SUMMARY.getName());
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {
        _orderDetail = orderDetail;

        updateView();
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);

        _container = createContainer(componentFactory);

        createListUi(componentFactory, _container);
        createBottomUi(componentFactory, _container);

        createTransformers(componentFactory);
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        // Replaces the stored visibility and rebuilds the list, so the basket section follows the
        // new setting.
        this._priceVisibility = priceVisibility;
        updateView();
    }

    private void updateView() {
        Context context = this.getContext();

        // Without a context the list is left untouched, and the stored detail is rendered on the
        // next update that has one.
        if (context != null) {
            List<ItemModel> itemModels = createModels(context);

            _listUI.setModels(itemModels);
        }
    }

    private List<ItemModel> createModels(Context context) {
        GroupedListBuilder builder = new GroupedListBuilder(context);

        // A missing or unavailable detail produces no sections, leaving only the trailing header
        // added below.
        if (_orderDetail != null && _orderDetail.isAvailable()) {
            builder.startSection()
                    .addModels(_basketTotalTransformer.transform(_orderDetail, _priceVisibility.getVisibility()))
                    .startSection()
                    .addModels(_detailCellsTransformer.transform(_orderDetail))
                    .startSection()
                    .addModels(_detailMessagesTransformer.transform(_orderDetail));

            // The delivery transformer writes into the builder itself instead of returning models,
            // and it is called after the message section is started.
            _detailDeliveryTransformer.transform(_orderDetail, builder);
        }

        List<ItemModel> itemModels = builder.build();
        // Appended after build, so it follows every section even when the list is otherwise empty.
        itemModels.add(new SectionHeaderModel());

        return itemModels;
    }

    private LinearLayoutUI createContainer(ComponentFactory componentFactory) {
        LinearLayoutUI container = componentFactory.create(LinearLayoutUI.class);

        LinearLayoutStyle style = componentFactory.create(LinearLayoutStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setOrientation(LinearLayout.VERTICAL);
        container.applyStyle(style);

        return container;
    }

    private void createListUi(ComponentFactory componentFactory, LinearLayoutUI container) {
        _listUI = componentFactory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);
        _listUI.setHideLastDivider(true);
        container.addElement(_listUI);

        VerticalListStyle style = componentFactory.create(VerticalListStyle.class);
        // A height of 0 with a weight of 1 makes the list take all the vertical space that the
        // bottom UI leaves in the container.
        style.setHeight(0);
        style.setWeight(1);
        _listUI.applyStyle(style);
    }

    private void createBottomUi(ComponentFactory componentFactory, LinearLayoutUI container) {
        SummaryBottomUI summaryBottomUI = componentFactory.create(SummaryBottomUI.class);
        summaryBottomUI.setOnClick(() -> {
            onNextPressed();
            return null;
        });

        summaryBottomUI.setOnTermsClicked(() -> {
            // The terms link is raised as an about-page event for TermsConditions through
            // handleEvent, rather than opening a page here.
            this.handleEvent(new OpenAboutPageEvent(About.InformationType.TermsConditions));
            return null;
        });

        container.addElement(summaryBottomUI);
    }

    private void createTransformers(ComponentFactory componentFactory) {
        _basketTotalTransformer = componentFactory.create(OrderDetailBasketTotalTransformer.class);
        _detailCellsTransformer = componentFactory.create(OrderDetailDetailCellsTransformer.class);
        // Tags the cells' tracking with the same Checkout category and context that onAppear uses
        // for the screen view.
        _detailCellsTransformer.setTrackingInfo(TrackCategory.Checkout, TrackContext.Checkout);
        _detailMessagesTransformer = componentFactory.create(OrderDetailMessagesTransformer.class);
        _detailDeliveryTransformer = componentFactory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setShowTitleOnlyWithEstimatedDelivery(true);
    }

}
