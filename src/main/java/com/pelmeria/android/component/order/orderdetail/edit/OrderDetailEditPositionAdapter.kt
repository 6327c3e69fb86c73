/*
 * Adapter for order detail edit rows that extends PositionListPositionAdapter and overrides only
 * getView. For every row it constructs a new PositionListItem from the cell model's position and
 * selection model. That item also receives the adapter's context, the cell factory and the event
 * handler passed to this constructor. It returns whatever view that item produces for the given
 * convertView and parent. Items that are not PositionCellModel instances make getView throw, so
 * the entity list must supply only that cell type.
 */
package com.pelmeria.android.component.order.orderdetail.edit

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.pelmeria.android.component.common.positionlists.PositionAdapter
import com.pelmeria.android.component.common.positionlists.PositionListItem
import com.pelmeria.android.component.common.positionlists.PositionListPositionAdapter
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel
import com.pelmeria.android.component.common.tableviewcells.CellFactory
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.cell.PositionCellModel
import com.pelmeria.android.model.entitylist.EntityList
import com.pelmeria.android.model.entitylist.EntityListObserver
import com.pelmeria.android.model.user.position.Position

class OrderDetailEditPositionAdapter(context: Context,
                                     positionEntityList: EntityList<Position>,
                                     selectionModel: PositionListSelectionModel,
                                     cellFactory: CellFactory,
                                     private val eventHandler: EventHandler) :

	PositionListPositionAdapter(context, positionEntityList, selectionModel, cellFactory), EntityListObserver<Position>, PositionAdapter {

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		val item = getItem(position)

		if (item is PositionCellModel) {
			// A fresh PositionListItem is built on every call. Only the View object can be
			// recycled, through convertView.
			val listItem = PositionListItem(_context, item.position, item.selectionModel, _cellFactory, eventHandler)

			return listItem.getView(convertView, parent)
		} else {
			// Any other item type fails immediately instead of producing a fallback row.
			throw UnsupportedOperationException("OrderDetailEditPositionAdapter can only be used with PositionCellModel")
		}
	}
}
