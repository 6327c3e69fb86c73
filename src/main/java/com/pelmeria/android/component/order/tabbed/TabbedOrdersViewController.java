/*
 * Shows orders as a segmented screen with two tabs, pending orders first and delivered orders
 * second. assemble creates the factory that supplies both tab controllers, so it must run before
 * the tabs are built. onCreate takes the analytics context from the launching intent, and each tab
 * switch reports a category chosen by tab index.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.SegmentedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

public class TabbedOrdersViewController extends SegmentedViewController implements OrderListController, ComponentAssembly {

	/**
	 * Set from the intent in onCreate, which replaces any value given earlier through
	 * setTrackContext.
	 */
	private TrackContext _trackContext;

	private OrderListControllerFactory _orderListControllerFactory;

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
		super.assemble(componentFactory, context);

		_orderListControllerFactory = componentFactory.create(OrderListControllerFactory.class);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Uses TrackContext.Order when the intent has no "trackContext" extra.
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Order);
		setTitle(R.string.orders);
	}

	@Override
	protected void trackAppView(int tabIndex) {
		// Index 0 maps to PendingOrders and any other index to Orders; for example, the delivered
		// tab at index 1 reports Orders.
		final TrackCategory trackCategory = tabIndex == 0 ? TrackCategory.PendingOrders : TrackCategory.Orders;
		getApp().getTracker().trackAppView(trackCategory, _trackContext);
	}

	@Override
	protected List<ViewController> onCreateTabViewControllers() {
		List<ViewController> viewControllers = new ArrayList<>();
		// The order of adding defines the tab indices, and trackAppView relies on pending being
		// index 0.
		viewControllers.add(_orderListControllerFactory.pendingController());
		viewControllers.add(_orderListControllerFactory.deliveredController());
		return viewControllers;
	}

}
