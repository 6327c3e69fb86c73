/*
 * Turns left swipes on list rows into deletion requests. Only rows whose ItemViewHolder model
 * allows deletion can be swiped, and a completed swipe hands that holder to callback. While the
 * row moves, a red background with a delete icon is painted behind it. Drag-to-reorder is always
 * refused.
 */
package com.pelmeria.android.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder
import com.pelmeria.ifxshop.R

/**
 * Constructed with no drag directions and LEFT as the only swipe direction; getSwipeDirs narrows
 * this per row.
 */
class SwipeToDelete(val callback:(ItemViewHolder<out ItemModel>)->Unit,context:Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_btn_delete_bright)
    private val background = ColorDrawable(Color.RED)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if(viewHolder is ItemViewHolder<*>)
        {
            callback(viewHolder)
        }
    }
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView
        val itemHeight = itemView.height

        // Centres the icon vertically and reuses that gap as its right margin, e.g. a 120 px row
        // with a 48 px icon gives 36 px; the drawable must resolve or the assertion throws.
        val iconMarginVertical = (itemHeight - icon!!.intrinsicHeight) / 2
        val iconTop = itemView.top + iconMarginVertical
        val iconBottom = iconTop + icon.intrinsicHeight

        val iconLeft: Int
        val iconRight: Int

        iconRight = itemView.right - iconMarginVertical
        iconLeft = iconRight - icon.intrinsicWidth

        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)


        // The red area starts 20 px left of the row's dragged edge and runs to the row's right
        // edge, e.g. right 1080 and dX -200 give left 860.
        background.setBounds(itemView.right + dX.toInt()-20, itemView.top, itemView.right, itemView.bottom)

        background.draw(c)
        icon.draw(c)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val item = viewHolder as? ItemViewHolder<*>
        // A non-ItemViewHolder, a missing model or canDelete false returns 0, which blocks swiping
        // for that row.
        return if (item?.model?.canDelete == true) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else 0
    }
}
