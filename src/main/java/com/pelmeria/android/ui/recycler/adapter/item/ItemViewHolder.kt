/*
 * Binds one Item's view into a RecyclerView row. Assigning model forwards it to the item. When an
 * EventHandler is given, clicks and long clicks on the row are sent to it as events carrying the
 * model, the view and the adapter position.
 */
package com.pelmeria.android.ui.recycler.adapter.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelmeria.android.event.EventSource
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.event.technical.ItemClickEvent
import com.pelmeria.android.event.technical.ItemLongClickEvent
import com.pelmeria.android.util.DebouncingClickListener

class ItemViewHolder<T : ItemModel> internal constructor(private val item: Item<T>, private val eventHandler: EventHandler?) : RecyclerView.ViewHolder(item.getView()), View.OnLongClickListener {
    var model: T? = null
        set(value) {
            field = value
            // Null is not accepted here: the assertion throws.
            item.setModel(value!!)
        }

    init {
        if (eventHandler != null) {
            itemView.setOnClickListener(object : DebouncingClickListener() {
                override fun doClick(v: View) {
                    eventHandler.handleEvent(ItemClickEvent(model!!, itemView, adapterPosition))
                }
            })
            itemView.setOnLongClickListener(this)
            // Items that emit their own events share the holder's handler.
            if (item is EventSource) {
                item.setEventHandler(eventHandler)
            }
        }
    }

    /**
     * Only registered when eventHandler is non-null, so that assertion holds; a model must be
     * bound before the row is long-clicked.
     */
    override fun onLongClick(v: View): Boolean {
        return eventHandler!!.handleEvent(ItemLongClickEvent(model!!, itemView, adapterPosition))
    }

    fun setSelected(selected:Boolean){
        itemView.isSelected=selected
    }
}
