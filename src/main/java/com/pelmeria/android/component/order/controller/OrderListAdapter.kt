/*
 * Watches the user's OrderManager and rebuilds its list items on each update. Orders pass through
 * the optional filter, are sorted with OrderComparator, are grouped by the grouper, and become a
 * section item followed by that group's order items. The status indicator shows loading from
 * construction until orders arrive. View types are tracked by item class, so recycled views match
 * their items.
 */
package com.pelmeria.android.component.order.controller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelmeria.android.App
import com.pelmeria.android.common.lists.ListItemAdapter
import com.pelmeria.android.common.lists.items.ListItem
import com.pelmeria.android.common.statusindicator.StatusIndicator
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.component.order.OrderListItemFactory
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.filter.FilteredList
import com.pelmeria.android.model.group.Groups
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.model.user.order.OrderComparator
import com.pelmeria.android.model.user.order.OrderManager
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

/**
 * Adapter generating the list items for viewing orders.
 * The orders' dates and icons are displayed through the strategies of the list item factory,
 * and the orders are grouped by the grouper.
 */
class OrderListAdapter (val filter: Filter<Order>?,
						context: Context,
						val listItemFactory: OrderListItemFactory,
                        val statusIndicator: StatusIndicator)
	: ListItemAdapter(context),
	  OrderManager.Observer {
	private val orderManager: OrderManager =
			App.getInstance().getUser_2().orderManager
	/**
	 * Holds the latest orders from OrderManager, with the constructor's filter applied.
	 */
	private val orderList = FilteredList<Order>()
	private var viewTypes: List<Class<*>> = emptyList()
	private val orderComparator: OrderComparator by lazy {
		Factory.instance.create(OrderComparator::class.java, context)
	}
	private var _grouper: OrderGrouper? = null
	/**
	 * Reading this before any assignment throws; assigning it rebuilds the items immediately.
	 */
	var grouper: OrderGrouper
		get() = _grouper!!
		set (grouper) {
			_grouper = grouper
			update()
		}
	var orderDateStrategy: OrderDateStrategy
		get() = listItemFactory.orderDateStrategy
		set (orderDateStrategy) {
			listItemFactory.orderDateStrategy = orderDateStrategy
		}

	var orderIconStrategy: OrderIconStrategy
		get() = listItemFactory.orderIconStrategy
		set (orderIconStrategy) {
			listItemFactory.orderIconStrategy = orderIconStrategy
		}


	init {
		// The filter is set before the observer is registered, so the first delivered orders are
		// already filtered.
		orderList.setFilter(filter)
		statusIndicator.setLoading()
		orderManager.addObserver(this, true)
	}

	/**
	 * Each callback replaces the whole order list and rebuilds every item from it.
	 */
	override fun onOrdersUpdated(order: MutableList<Order>) {
		statusIndicator.setLoaded()
		orderList.setItems(order)
		update()
	}

	fun reloadOrders(maxAge: Int) {
		orderManager.reload(maxAge)
	}

	/**
	 * No orders gives a single empty-list item. Orders with no grouper yet give no items until
	 * grouper is assigned.
	 */
	private fun update() {
		val orders = orderList.items
		val items: ArrayList<ListItem> = ArrayList()
		if (orders.isEmpty()) {
			listItemFactory.addEmptyListItem(items, R.string.no_existing_orders)
		}
		else if (_grouper != null) {
			// Sorting happens before grouping, so order items within each section follow
			// OrderComparator.
			val orderGroups = Groups.group(
					orders.sortedWith(orderComparator), _grouper)
			for (orderGroup in orderGroups) {
				// Each group id is used as an Int to look up the section title.
				val section = _grouper!!.getTitle(_context, orderGroup.id as Int)
				listItemFactory.addSectionItem(items, section)
				for (order in (orderGroup.elements as List<Order>)) {
					listItemFactory.addOrderItem(items, order)
				}
			}
		}
		setListItems(items)
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		// The enabled state is set again here because a recycled convertView may carry another
		// item's state.
		val view = _items[position].getView(convertView, parent)
		view.setEnabled(isEnabled(position))
		return view
	}

	override fun setListItems(items: MutableList<out ListItem>) {
		// Extended on each update; a class keeps its index across item lists.
		viewTypes = (viewTypes + items.map { item -> item.javaClass })
				.distinct()
		super.setListItems(items)
	}

	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		// The result must stay below getViewTypeCount, so at most 10 distinct item classes can
		// appear across all updates.
		return viewTypes.indexOf(item.javaClass)
	}

	/**
	 * The fixed limit on view types that getItemViewType relies on.
	 */
	override fun getViewTypeCount(): Int {
		return 10
	}
}
