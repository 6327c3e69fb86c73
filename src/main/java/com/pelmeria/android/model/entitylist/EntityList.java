/*
 * Keeps a source list of entities and publishes a filtered, sorted view of it through getEntities,
 * notifying observers when that view changes. Entities arrive directly through setEntities or by
 * following another EntityList. In that case setEntityList subscribes this list, and each update
 * copies the source's published view into this list's source, so lists can be chained. Every
 * mutator ends in updateEntitiesAndNotify, which rebuilds the view and notifies only after the
 * first setEntities and only if the view differs.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntityList<T> implements EntityListObserver<T> {

    private static final boolean LOG_DEBUG = false;

    private boolean _isInitialized;

    protected List<T> _entities = Collections.emptyList();
    private List<T> _filteredAndSortedEntities = Collections.emptyList();

    private Filter<T> _filter;
    private Comparator<T> _comparator;

    /**
     * Each notification, whatever its which and param values, becomes a call to
     * onEntityListUpdated with this list.
     */
    private final Observable<EntityListObserver<T>> _observers = new Observable<>((observer, which, param) -> observer.onEntityListUpdated(this));
    private EntityList<T> _entityList;

    public EntityList() {
    }

    public EntityList(EntityList<T> entityList) {
        setEntityList(entityList);
    }

    public EntityList(List<T> entities) {
        setEntities(entities);
    }

    @SafeVarargs
    public EntityList(T... entities) {
        setEntities(Arrays.asList(entities));
    }

    public synchronized List<T> getEntities() {
        return _filteredAndSortedEntities;
    }

    public synchronized void setEntities(List<T> entities) {
        if(entities != null) {
            _entities = entities;
        }
        else {
            _entities = Collections.emptyList();
        }

        // Notifications stay off until this flag is set, so setFilter or setComparator called
        // before any entities arrive rebuild the view silently.
        _isInitialized = true;
        updateEntitiesAndNotify();
    }

    public synchronized void setEntityList(EntityList<T> entityList) {
        if(entityList == _entityList) {
            return;
        }

        // Detaches from the old source first so its later updates no longer overwrite this list.
        if(_entityList != null) _entityList.removeObserver(this);
        _entityList = entityList;

        // Passing true makes addObserver call onEntityListUpdated at once, pulling the new
        // source's current view. A null source is treated as an empty list, which also marks this
        // list initialized.
        if(entityList != null) entityList.addObserver(this, true);
        else setEntities(Collections.emptyList());
    }

    public synchronized void setComparator(Comparator<T> comparator) {
        _comparator = comparator;
        updateEntitiesAndNotify();
    }

    public synchronized void setFilter(Filter<T> filter) {
        _filter = filter;
        updateEntitiesAndNotify();
    }

    public synchronized void addObserver(EntityListObserver<T> observer, boolean notify) {
        _observers.addObserver(observer);
        if(notify) {
            observer.onEntityListUpdated(this);
        }
    }

    public synchronized void removeObserver(EntityListObserver<T> observer) {
        _observers.removeObserver(observer);
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        setEntities(entityList.getEntities());
    }

    protected synchronized boolean isReady() {
        return _isInitialized;
    }

    protected boolean filterAndSortEntities() {

        List<T> filteredAndSorted;
        if(_filter != null) {
            filteredAndSorted = Filters.filter(_entities, _filter);
        }
        else {
            // Copies so that sorting never reorders the caller's list.
            filteredAndSorted = new ArrayList<>(_entities);
        }

        if(_comparator != null) {
            Collections.sort(filteredAndSorted, _comparator);
        }

        // Compared with List.equals, so the same elements in the same order count as unchanged;
        // re-setting an identical list sends no notification.
        boolean dirty = !filteredAndSorted.equals(_filteredAndSortedEntities);

        _filteredAndSortedEntities = filteredAndSorted;

        return dirty;
    }

    protected synchronized void notifyObservers() {
        _observers.notifyObservers(0);
    }

    protected void updateEntitiesAndNotify() {
        if(filterAndSortEntities()) {
            if(_isInitialized) {
                notifyObservers();
            }
        }
    }
}
