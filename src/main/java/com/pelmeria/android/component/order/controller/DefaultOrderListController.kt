/*
 * Shows the user's orders in a list screen. onCreateView wraps a ListView in a status-indicator
 * frame, gets from Factory any strategy not set beforehand, and builds an OrderListAdapter from
 * them. The strategy setters pass a new strategy to the adapter once it exists; before that, they
 * keep it for onCreateView. A tap is handed to the tapped list item, and onAppear can reload
 * orders before it logs an app view.
 */
package com.pelmeria.android.component.order.controller

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.pelmeria.android.common.statusindicator.StatusIndicator
import com.pelmeria.android.common.statusindicator.StatusIndicatorView
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.order.OrderListItemFactory
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Factory

class DefaultOrderListController(
		val filter: Filter<Order>? = null)
	:
		ViewControllerBase(),
		OrderListController,
		AdapterView.OnItemClickListener {
	var trackCategory = TrackCategory.Orders
	private var orderDateStrategy: OrderDateStrategy? = null
	private var orderIconStrategy: OrderIconStrategy? = null
	private var orderListGroupStrategy: OrderListGroupStrategy? = null
	private lateinit var statusIndicator: StatusIndicator
	private var adapter: OrderListAdapter? = null
	/**
	 * When true, onAppear needs the adapter, so onCreateView must already have run.
	 */
	var reloadOrdersOnAppear = false
	override var trackContext = TrackContext.Account

	init {
		setTitle(R.string.orders)
	}

	override fun onAppear(transition: ViewControllerTransition) {
		super.onAppear(transition)
		// Only tab switches, activity starts and adding the controller trigger a reload; other
		// transitions only track.
		if (reloadOrdersOnAppear && (
				transition == ViewControllerTransition.SWITCHING_TAB ||
						transition == ViewControllerTransition.ACTIVITY_START ||
						transition == ViewControllerTransition.ADDING)) {
			if (IfxAssert.isDebug) {
				Log.d("IFXShop", "Reloading orders")
			}
			// The adapter passes this maxAge on to OrderManager.reload.
			adapter!!.reloadOrders(2)
		}
		app!!.tracker.trackAppView(trackCategory, trackContext)
	}

	override fun onCreate() {
		super.onCreate()
		// Replaces the Account initial value with the intent's "trackContext" extra, with
		// TrackContext.Order passed as the fallback.
		trackContext = IntentUtil.getSerializableExtra(intent, "trackContext", TrackContext.Order)
	}

	override fun onCreateView(layoutInflater: LayoutInflater): View {
		val frameLayout = layoutInflater.inflate(R.layout.status_indicator_frame, null) as StatusIndicatorView
		statusIndicator = StatusIndicator(context, frameLayout)
		val listView = layoutInflater.inflate(R.layout.list_view, null) as ListView
		frameLayout.addView(listView)
		// Strategies set through the setters before the view exists are kept; only missing ones
		// are created here.
		if (orderDateStrategy == null) {
			orderDateStrategy = Factory.instance.create(OrderDateStrategy::class.java, context!!)
		}
		if (orderIconStrategy == null) {
			orderIconStrategy = Factory.instance.create(OrderIconStrategy::class.java, context!!)
		}
		if (orderListGroupStrategy == null) {
			orderListGroupStrategy = Factory.instance.create(OrderListGroupStrategy::class.java, context!!)
		}
		// This must follow the statusIndicator assignment above, since the adapter constructor
		// uses that lateinit field right away.
		createOrderListAdapter(orderDateStrategy!!, orderIconStrategy!!, orderListGroupStrategy!!, context!!)
		listView.onItemClickListener = this
		listView.adapter = this.adapter
		return frameLayout
	}

	/**
	 * List positions map straight to adapter items, so the item handles its own click.
	 */
	override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
		val item = adapter!!.getItem(position)
		item.performClick()
	}

	fun setOrderDateStrategy(strategy: OrderDateStrategy) {
		orderDateStrategy = strategy
		adapter?.run {
			orderDateStrategy = strategy
		}
	}

	fun setOrderIconStrategy(strategy: OrderIconStrategy) {
		orderIconStrategy = strategy
		adapter?.run {
			orderIconStrategy = strategy
		}
	}

	/**
	 * The adapter's grouper setter rebuilds the list at once, so a new grouper takes effect
	 * without a reload.
	 */
	fun setOrderListGroupStrategy(orderListGroupStrategy: OrderListGroupStrategy) {
		adapter?.run {
			grouper = orderListGroupStrategy.grouper
		}
		this.orderListGroupStrategy = orderListGroupStrategy
	}

	private fun createOrderListAdapter(orderDateStrategy: OrderDateStrategy, orderIconStrategy: OrderIconStrategy, orderListGroupStrategy: OrderListGroupStrategy, context: Context) {
		// The factory holds the date and icon strategies that the adapter later reads and replaces
		// through its own properties.
		val factory = Factory.instance.create(OrderListItemFactory::class.java, context) as OrderListItemFactory
		factory.init(
				context,
				navigationController!!,
				orderDateStrategy,
				orderIconStrategy,
		)
		// Building the adapter sets the indicator to loading and registers for order updates;
		// assigning grouper then builds the first item list.
		adapter = OrderListAdapter(filter, context, factory, statusIndicator)
				.apply {
					grouper = orderListGroupStrategy.grouper
				}
	}
}
