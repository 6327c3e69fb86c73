/*
 * Adapts an observed entity list to a list view by taking a snapshot of the entities and the
 * factory's row views on every list update, then notifying the view. Positions index both lists,
 * so the factory's rows must follow entity order. Rows are built up front and returned as they are
 * from getView, without reuse.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over an entity list: whenever the list changes, the factory makes one row view per
 * entity, in the list's order.
 */
public class EntityListItemAdapter<T> extends BaseAdapter implements EntityAdapter<T>, EntityListObserver<T> {
    /** Makes the row views of an entity list, one per entity. */
    public interface ListItemFactory<T> {
        List<View> createListItems(EntityList<T> entityList);
    }

    protected final Context _context;
    private final EntityList<T> _entityList;
    private final ListItemFactory<T> _factory;
    private List<T> _entities = new ArrayList<>();
    private List<View> _views = new ArrayList<>();

    public EntityListItemAdapter(Context context, EntityList<T> entityList, ListItemFactory<T> factory) {
        _context = context;
        _entityList = entityList;
        _factory = factory;
        entityList.addObserver(this, true);
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // The entities are copied into a new list, so later changes to the list's own collection
        // do not shift positions until the next update.
        _entities = new ArrayList<>(entityList.getEntities());
        _views = _factory.createListItems(entityList);
        notifyDataSetChanged();
    }

    @Override
    public T getEntity(int position) {
        return position >= 0 && position < _entities.size() ? _entities.get(position) : null;
    }

    @Override
    public int getCount() {
        // The count comes from the views, while getEntity checks bounds against the entities, so a
        // row past the entity list yields null there.
        return _views.size();
    }

    @Override
    public Object getItem(int position) {
        return _views.get(position);
    }

    @Override
    public long getItemId(int position) {
        T entity = getEntity(position);
        // Rows without an entity fall back to their position as id; e.g. a third row past the
        // entities gets id 2.
        return entity != null ? entity.hashCode() : position;
    }

    @Override
    public boolean isEnabled(int position) {
        return _views.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return _views.get(position);
    }

    protected EntityList<T> getEntityList() {
        return _entityList;
    }
}
