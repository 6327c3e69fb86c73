package com.pelmeria.android.component.order.orderdetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.item.order.orderline.OrderDetailOrderLineItemModel;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailEditController;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailEditPositionList;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.order.orderline.ArticleOrderLine;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.order.OrderDetailObserver;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Shows one order, found by the "orderId" intent extra, inside a status indicator frame. It swaps
 * between the normal list and the edit view. Updates to the order detail, the orders, price
 * visibility or role redraw the active view.
 */
@Product(path= "commerce", productId=OrderDetailViewController.class )
public class DefaultOrderDetailViewController extends ViewControllerBase
                                        implements OrderDetailViewController,
                                                   ComponentAssembly,
                                                   OrderDetailObserver,
                                                   OrderManager.Observer,
                                                   PriceVisibilityListener,
                                                   RoleObserver,
                                                   PositionListEditToolBar.Callback
{
    /**
     * Compared in onOptionsItemSelected. Edit and Done share one toggle action.
     */
    protected static final int MENU_EDIT = 101;
    protected static final int MENU_DONE = 102;

    private StatusIndicatorView _statusView;
    private StatusIndicator _statusIndicator;
    private OrderDetailController _orderDetailController;
    private OrderDetailEditController _orderDetailEditController;
    private OrderDetailEditPositionList _positionList;

    private Ident _orderId;
    /**
     * Holds the loaded order detail with this controller as its observer. onDestroy swaps it out
     * without notifying.
     */
    private final ObservableSwapper<OrderDetail, OrderDetailObserver> _orderDetailSwapper = new ObservableSwapper<>(this);

    private Order _order;
    private OrderManager _orderManager;
    private PriceVisibility _priceVisibility;
    private Role _role;
    protected MenuItem _editMenuItem;
    protected MenuItem _doneMenuItem;

    protected boolean _editing;
    private OrderDetail _orderDetail;

//region ViewControllerBase

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // initialize status indicator
        _statusView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
        _statusIndicator = new StatusIndicator(getContext(), _statusView);
        _statusIndicator.setLoadFailedMessage(R.string.order_detail_load_error);
        _statusIndicator.setUpdateFailedMessage(R.string.order_detail_update_error);

        final User user = getApp().getUser_2();
        final PriceVisibility priceVisibility = user.getPriceVisibility();
        priceVisibility.addPriceVisibilityListener(this);

        getApp().getAccount().addRoleObserver(this, true);

        // subscribe to updates
        _orderManager = user.getOrderManager();

        final Intent intent = getIntent();
        // May be null. In that case nothing is loaded, the order manager is not observed, and the
        // list stays empty.
        _orderId = (Ident) intent.getSerializableExtra("orderId");
        // Needs _statusIndicator, which is created above, and _positionList, which is created in
        // assemble.
        registerObservers(_orderId);

        // wire up the edit and normal controllers
        _orderDetailEditController.init(getActivity(), getNavigationController());
        _orderDetailController.setEventHandler(this);

        // The normal list is the first child shown. setEditMode later swaps it with the edit view.
        _statusView.addView(_orderDetailController.getComponent().getRoot());

        // finished
        return _statusView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // track app view
        getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext());
    }

    //endregion

//region OrderDetailObserver

    @Override
    public void onOrderDetailUpdated(OrderDetail orderDetail) {
        _orderDetail = orderDetail;
        updateView();
    }

    @Override
    public void onOrderDetailUnavailable(Ident orderId, int state, int error) {
        // The view is not refreshed here. The cleared detail takes effect on the next updateView.
        _orderDetail = null;
    }

//endregion

//region OrderManager.Observer

    @Override
    public void onOrdersUpdated(List<Order> orders) {
        // Looked up by id on every update. The result stays null while the order is not in the
        // list.
        _order = _orderManager.getOrder(_orderId);

        if (_order != null) {
            setTitle(_order.getNumber());
        }
        updateView();
    }

//endregion

//region PriceVisibilityListener

    @Override
    public void onPriceVisibilityChanged(PriceVisibility visibility) {
        _priceVisibility = visibility;
        updateView();
    }

//endregion

//region RoleObserver

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }

//endregion

//region created in main hierarchy

    @Override
    public boolean handleEvent(Event event) {
        // Trackable events get a missing context or category filled in and then go on to the base
        // class. Item clicks and delivery header clicks are consumed here.
        boolean handled = true;

        if (event instanceof TrackableEvent) {
            TrackableEvent te = (TrackableEvent)event;
            if (te.getTrackContext() == null) {
                te.setTrackContext(getTrackContext());
            }

            if (te instanceof TrackActionEvent) {
                TrackActionEvent tae = (TrackActionEvent)te;

                if (tae.getTrackCategory() == null) {
                    // The category filled in depends on edit mode at the moment the event passes
                    // through.
                    tae.setTrackCategory(getTrackCategory());
                }
            }

            // tracking info is only completed here, the event is still passed on
            handled = false;
        }
        else if (event instanceof ItemClickEvent) {
            ItemClickEvent itemClick = (ItemClickEvent)event;
            ItemModel model = itemClick.getModel();
            // Item clicks on other models are still reported as handled and do nothing further.
            if (model instanceof OrderDetailOrderLineItemModel) {
                handleOrderLineItemClicked((OrderDetailOrderLineItemModel)model);
            }
        }
        else if (event instanceof OpenDeliveryDetailEvent) {
            handleDeliveryHeaderItemClicked((OpenDeliveryDetailEvent)event);
        }
        else {
            handled = false;
        }

        return handled ? true : super.handleEvent(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu items exist only from here on. Before that, _editMenuItem is null, which
        // enableEditMenuIfModelsLoaded checks for.
        _editMenuItem = menu.add(Menu.NONE, MENU_EDIT, 1, R.string.order_detail_edit);
        _editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        enableEditMenuIfModelsLoaded();

        _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, 2, R.string.Done);
        _doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // updateMenuItems needs both items to exist, because it dereferences them without a check.
        updateMenuItems();
        return true;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _orderDetailController = factory.create(OrderDetailController.class);
        _orderDetailEditController = factory.create(OrderDetailEditController.class);
        _positionList = factory.create(OrderDetailEditPositionList.class);
    }

    @Override
    public void onDestroy() {
        _orderManager.removeObserver(this);
        getApp().getUser_2().getPriceVisibility().removePriceVisibilityListener(this);
        getApp().getAccount().removeRoleObserver(this);
        // While not editing, the status indicator still follows the order detail state.
        if (!_editing) {
            enableStatusIndicator(false);
        }
        // Drops the order detail without sending callbacks to a controller that is being
        // destroyed.
        _orderDetailSwapper.swapWithoutNotifying(null);

        super.onDestroy();
    }

    @Override
    public void setShowDeliveryCells(boolean show) {
        _orderDetailController.setShowDeliveryCells(show);
    }

    @Override
    public boolean onBackPressed()
    {
        // If back is pressed while in edit mode, this toggles out of edit mode. Otherwise the
        // default action is performed.
        if (_editing)
        {
            // In edit mode, Back only leaves edit mode and consumes the press.
            toggleEditMode();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Gets called when an option item is selected. Through {@link #onPrepareOptionsMenu}, items have been added to
     * the option menu. This method deals with enabling/disabling the edit mode of the view controller while an
     * order is viewed.
     *
     * @param item The actual menu item that has been selected
     * @return {@code false}, so that other classes in the hierarchy also get the chance of performing their work
     *          on the selected item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_EDIT:
            case MENU_DONE:
                toggleEditMode();
                break;
        }

        return false;
    }

//endregion

//region PositionListEditToolBar.Callback

    @Override
    public void onToolBarActionPerformed() {
        toggleEditMode();
    }

//endregion

//region protected

    protected void handleOrderLineItemClicked(OrderDetailOrderLineItemModel model) {
        OrderLine orderLine = model.orderLine;

        if (orderLine instanceof ArticleOrderLine) {
            ArticleOrderLine articleOL = (ArticleOrderLine)orderLine;
            Article article = articleOL.getArticle();

            if (article != null) {
                // Goes through handleEvent, which does not consume this event, so it reaches the
                // base class.
                handleEvent(new OpenArticleEvent(article));
            }
        }
    }

    protected void handleDeliveryHeaderItemClicked(OpenDeliveryDetailEvent event) {
        final Intent intent = new Intent(getContext(), DeliveryDetailViewController.class);
        intent.putExtra("delivery", event.delivery);

        getNavigationController().addViewController(intent);
    }

    protected TrackContext getTrackContext() {
        return TrackContext.Order;
    }

    protected TrackCategory getTrackCategory() {
        // Events tracked while editing fall under OrderEdit.
        return _editing ? TrackCategory.OrderEdit : TrackCategory.Order;
    }

    protected void updateMenuItems() {
        _editMenuItem.setVisible(!_editing);
        _doneMenuItem.setVisible(_editing);
    }

    protected void toggleEditMode() {
        setEditMode(!_editing);
    }

    /**
     * <p>
     *     Activates a different view within this controller. One can switch between a normal view
     *     of an order and one where certain items in it can be edited.
     * </p>
     * <p>
     *     When the normal order cells UI is active, the bottom bar is removed.
     * </p>
     * <p>
     *     When the edit mode is active, events from the edit mode UI are passed to
     *     {@link #handleEvent} and toolbar actions to {@link #onToolBarActionPerformed()}.
     * </p>
     */
    protected void setEditMode(boolean enabled) {
        // Computed before _editing is overwritten. Only a real change moves the status indicator
        // listener, so it is never added twice.
        boolean changed = _editing != enabled;
        _editing = enabled;
        updateMenuItems();

        // Only one of the two component roots is ever a child of the status view.
        _statusView.removeAllViews();
        if (_editing) {
            // The hidden normal list stops sending events while the edit view is shown.
            _orderDetailController.setEventHandler(null);

            _statusView.addView(_orderDetailEditController.getComponent().getRoot());
            updateEditController();

            // Allow the toolbar to send an event to this class once it is visible.
            _orderDetailEditController.setToolbarActionCallback(this);
            _orderDetailEditController.setEventHandler(this);
            // Runs after the callbacks are wired.
            _orderDetailEditController.reset();
        }
        else {
            _orderDetailEditController.setToolbarActionCallback(null);
            _orderDetailEditController.setEventHandler(null);

            _statusView.addView(_orderDetailController.getComponent().getRoot());
            // Removes the edit toolbar from the bottom bar when leaving edit mode.
            setBottomBar(null);

            // Refreshed before its event handler is attached again.
            updateNormalController();

            _orderDetailController.setEventHandler(this);
        }

        // Carries false when entering edit mode and true when leaving it.
        handleEvent(new TabBarEvent(!_editing));

        if (changed) {
            // While editing, the status indicator stops following the order detail state.
            enableStatusIndicator(!_editing);
        }
    }

    private void updateView() {
        enableEditMenuIfModelsLoaded();

        if (_editing) {
            updateEditController();

        } else {
            updateNormalController();
        }
    }

    private void enableEditMenuIfModelsLoaded() {
        if (_editMenuItem != null) {
            // Edit is enabled only once both the order and its detail have arrived.
            _editMenuItem.setEnabled(_order != null && _orderDetail != null);
        }
    }

    private void updateEditController() {
        _orderDetailEditController.updateView(this, _positionList);
    }

    /**
     * Updates the view controller displaying the normal order cells order. The controller needs the order info, some
     * detailed information (such as total values) as well as information about the visibility of prices.
     */
    private void updateNormalController() {
        // Nothing is shown until both the order and the role are known. A null _orderDetail or
        // _priceVisibility is passed on as it is.
        if (_order != null && _role != null) {
            _orderDetailController.updateView(_order, _orderDetail, _role, _priceVisibility);
        }
    }

//endregion

    /**
     * If the order id is known, loads the order detail and registers for notifications about it and
     * about the orders of the order manager.
     *
     * @param ident the order id, may be {@code null}
     */
    private void registerObservers(Ident ident) {
        if (ident != null) {

            // The returned model is dereferenced without a null check. The edit position list
            // shares the same observable.
            OrderDetail.Observable orderDetailObservable = OrderDetail.load(ident);
            _positionList.setOrderDetailObservable(orderDetailObservable);
            OrderDetail orderDetail = orderDetailObservable.getUnsafeModel();

            _orderDetailSwapper.swapAndNotify(orderDetail);
            // The status indicator reports load and update state for this detail.
            orderDetail.addStateChangeListener(_statusIndicator, true);

            // Observed only when an order id exists. onDestroy removes this observer either way.
            _orderManager.addObserver(this, true);
        }
    }

    private void enableStatusIndicator(boolean enable)
    {
        OrderDetail orderDetail = _orderDetailSwapper.get();

        if (orderDetail != null) {
            // The status indicator only follows the order detail state while not editing.
            if (enable) {
                orderDetail.addStateChangeListener(_statusIndicator, true);
            }
            else {
                orderDetail.removeStateChangeListener(_statusIndicator);
            }
        }
    }
}
