/*
 * The helper owns the submitted models and answers the count, view type, model and product id
 * lookups. The adapter builds each row's item from the factory and routes every holder's events
 * through handleEvent. Selection is a single stored position, and select keeps it in step with the
 * rows by notifying both the old row and the new one.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.List;

/**
 * Adapter of item models: each row is the item that the model's product id names, made by the
 * factory and bound to the model. Clicks go to the event handler (a model's own events in place
 * of the click); with single selection the
 * clicked row becomes the selected one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final ComponentFactory _factory;
    private final RecyclerAdapterHelper _helper = new RecyclerAdapterHelper(this);
    private EventHandler _eventHandler;
    private boolean _longClickEnabled = true;
    private boolean _singleSelection;
    // NO_POSITION means no row is selected.
    private int _selectedPosition = RecyclerView.NO_POSITION;

    public RecyclerAdapter(ComponentFactory factory) {
        _factory = factory;
    }

    public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> diffCallback) {
        _helper.setDiffCallback(diffCallback);
    }

    public void submitModels(List<? extends ItemModel> models) {
        _helper.submitModels(models);
    }

    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    public void setLongClickEnabled(boolean enabled) {
        _longClickEnabled = enabled;
        // Every row is rebound, because the flag is applied only in onBindViewHolder.
        notifyDataSetChanged();
    }

    public void setSingleSelection(boolean enable) {
        _singleSelection = enable;
        if (!enable) {
            // Dropping the selection rebinds the last selected row, so it no longer shows as
            // selected.
            select(RecyclerView.NO_POSITION);
        }
    }

    // Example: with row 3 selected, select(5) stores 5 and notifies rows 3 and 5; a following
    // select(NO_POSITION) notifies only row 5.
    private void select(int position) {
        int previous = _selectedPosition;
        _selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    private boolean handleEvent(com.pelmeria.android.event.Event event) {
        // The clicked row is selected before the event is handed on, even when no handler is set.
        if (_singleSelection && event instanceof ItemClickEvent) {
            select(((ItemClickEvent) event).getPosition());
        }
        // A tapped row whose model carries events raises those events in its place.
        if (event instanceof ItemClickEvent && ((ItemClickEvent) event).getModel() instanceof EventsItemModel
                && ((EventsItemModel) ((ItemClickEvent) event).getModel()).hasEvents()) {
            // True if any of the model's events was handled; with no handler the loop still runs
            // and the result is false.
            boolean handled = false;
            for (com.pelmeria.android.event.Event e : ((EventsItemModel) ((ItemClickEvent) event).getModel()).getEvents()) {
                // The |= operator evaluates its right side on every pass, so a handled event does
                // not stop the remaining events from being offered.
                handled |= _eventHandler != null && _eventHandler.handleEvent(e);
            }
            return handled;
        }
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is turned back into an item product id, and the factory builds that item
        // with the parent's context.
        Class<? extends Item> productId = _helper.getProductId(viewType);
        Item item = _factory.create(productId, parent.getContext());
        return new ItemViewHolder(item, this::handleEvent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setModel(_helper.getItem(position));
        holder.itemView.setLongClickable(_longClickEnabled);
        // The flag is set on every bind, so a recycled holder drops a selection it showed at
        // another position.
        holder.setSelected(_singleSelection && position == _selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return _helper.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return _helper.getItemCount();
    }
}
