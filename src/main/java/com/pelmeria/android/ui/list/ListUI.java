/*
 * Contract for a list component: style it, feed it item models, and configure diffing, swipe
 * handling, events, long clicks, item decorations, the view shown when the list is empty, and the
 * last divider.
 */
package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ListUI extends ComponentUI {
    void applyStyle(ListStyle style);

    /**
     * An empty list swaps the item view for the empty-list view in the implementation shown.
     */
    void setModels(List<? extends ItemModel> models);

    void setDiffCallback(DiffUtil.ItemCallback<ItemModel> itemModelItemCallback);

    void setSwipeHandler(ItemTouchHelper.SimpleCallback simpleCallback);

    /**
     * Convenience over setSwipeHandler; it replaces any swipe handler set before.
     */
    void setSwipeToDeleteCallback(Function1<ItemViewHolder, Unit> deletedCallback);

    void setEventHandler(EventHandler handler);

    void enableLongClick(boolean enable);

    void addItemDecoration(RecyclerView.ItemDecoration decoration);

    void removeItemDecoration(RecyclerView.ItemDecoration decoration);

    void setEmptyListComponent(ComponentUI convertToComponentUI);

    void setEmptyListText(int emptyListTextResId);

    void setEmptyListText(CharSequence emptyListText);

    /**
     * Takes effect only when a divider is drawn, but the value is kept so a divider created later
     * still honours it.
     */
    void setHideLastDivider(boolean value);
}
