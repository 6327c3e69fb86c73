/*
 * Maintains an ordered list of entities, possibly with duplicates, and publishes only those whose
 * reference is marked available, in list order. Each entity is tracked by a stable reference: its
 * state change observable for a ResourceModel, or the entity itself otherwise. Three sets record
 * which references are registered, available and unavailable. Adding, removing or replacing
 * entities registers or deregisters a state listener per distinct reference. Every change runs the
 * updateUnderlyingList strategy, which pushes the available entities into the base list either at
 * once or only when the list is complete.
 */
package com.pelmeria.android.model.entitylist;

import androidx.core.util.Pair;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MutableEntityList<T> extends EntityList<T> {

    private static final boolean LOG_DEBUG = false;

    /**
     * Ordered references, one per added entity; a reference may appear several times, while the
     * sets below hold each at most once.
     */
    private final ArrayList<Object> _entityRefs = new ArrayList<>();
    private final HashSet<Object> _allEntityRefs = new HashSet<>();
    private final HashSet<Object> _availableEntityRefs = new HashSet<>();
    private final HashSet<Object> _unavailableEntityRefs = new HashSet<>();

    /**
     * Publishing strategy run after each change; by default it waits until isComplete is true.
     */
    private Runnable updateUnderlyingList = this::updateUnderlyingListWhenComplete;

    /**
     * Kept in a field so add and remove receive the same listener object; evaluating
     * this::onStateChanged twice can yield two distinct objects that would not match on removal.
     */
    private final ResourceModelStateChangeListener _onStateChangedStrongReference = this::onStateChanged;

    public MutableEntityList(List<T> entityList) {
        setEntities(entityList);
    }

    public MutableEntityList() { }

    /**
     * Returns the number of available models
     */
    public synchronized int getAvailableCount() {
        return _availableEntityRefs.size();
    }

    /**
     * Returns the number of unavailable models
     */
    public synchronized int getUnavailableCount() {
        return _unavailableEntityRefs.size();
    }

    /**
     * If set, this entity list will immediately update its entities whenever it changes.
     * Otherwise, this entity list will wait until it is complete (i.e., every added model
     * is either available or unavailable) before updating itself.
     */
    public synchronized void setNotifyWhenIncomplete(boolean notifyWhenIncomplete) {
        if(notifyWhenIncomplete) {
            updateUnderlyingList = this::updateUnderlyingListWhenIncomplete;
        }
        else {
            updateUnderlyingList = this::updateUnderlyingListWhenComplete;
        }
    }

    /**
     * Returns true if every model is either available or unavailable
     */
    public synchronized boolean isComplete() {
        // Example: three registered refs with two available and one unavailable give 3 == 3; with
        // one still loading the result is 2 != 3. With no entities 0 == 0, so an empty list counts
        // as complete.
        return _availableEntityRefs.size() + _unavailableEntityRefs.size() == _allEntityRefs.size();
    }

    public synchronized void addEntity(T entity) {
        addEntity(_entityRefs.size(), entity);
    }

    public synchronized void addEntity(int index, T entity) {
        Object ref = getStableReference(entity);
        _entityRefs.add(index, ref);

        // Adding an entity already present only adds another position; the listener is registered
        // once per distinct reference.
        if (!_allEntityRefs.contains(ref)) {
            register(entity, ref);
        }

        updateUnderlyingList.run();
    }

    public synchronized void removeEntity(T entity) {
        Object ref = getStableReference(entity);
        // Removes only the first occurrence.
        int idx = _entityRefs.indexOf(ref);
        if (idx >= 0) {
            removeEntity(idx);
        }
    }

    public synchronized void removeEntity(int index) {
        Object ref = _entityRefs.remove(index);

        // Deregisters only when the last occurrence of the reference is gone, so removing one of
        // two duplicates keeps the other tracked.
        if(!_entityRefs.contains(ref)) {
            deregister(getEntity(ref), ref);
        }

        updateUnderlyingList.run();
    }

    @Override
    public synchronized void setEntities(List<T> entities) {
        if (entities == null) {
            entities = Collections.emptyList();
        }
        Runnable previousUpdate = updateUnderlyingList;
        // State callbacks arriving during the rebuild run this no-op strategy, so no half-rebuilt
        // list is published. The previous strategy is restored even on failure and then runs once
        // at the end.
        updateUnderlyingList = this::neverUpdateUnderlyingList;
        try {
            HashSet<Object> newEntityRefs = new HashSet<>();
            HashSet<Object> deletedEntityRefs = new HashSet<>();
            List<Pair<T, Object>> pairedRefs = split(entities, newEntityRefs, deletedEntityRefs);

            // References of the old list not matched by any new entity lose their listener and
            // leave all three sets.
            for (Object ref : deletedEntityRefs) {
                deregister(getEntity(ref), ref);
            }

            _entityRefs.clear();
            _entityRefs.ensureCapacity(entities.size());
            for (Pair<T, Object> pair : pairedRefs) {
                T entity = pair.first;
                Object ref = pair.second;
                _entityRefs.add(ref);
                // Only references unknown before this call get a listener; kept ones retain theirs
                // and their availability state.
                if (newEntityRefs.contains(ref)) {
                    register(entity, ref);
                }
            }
        }
        finally {
            updateUnderlyingList = previousUpdate;
        }
        updateUnderlyingList.run();
    }

    protected void registerEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ((ResourceModel<?>) entity).addStateChangeListener(_onStateChangedStrongReference, true);
        }
    }

    protected void deregisterEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ((ResourceModel<?>) entity).removeStateChangeListener(_onStateChangedStrongReference);
        }
    }

    private synchronized void onStateChanged(ResourceModel<?> model, ResourceModelState state) {
        ResourceModelStateChangeObservable observable = model.getStateChangeObservable();

        if(state.isAvailable()) {
            // Keyed by the state change observable, matching getStableReference, so the sets line
            // up with _entityRefs.
            _availableEntityRefs.add(observable);
            _unavailableEntityRefs.remove(observable);
        }
        else if(state.isUnavailable()) {
            _availableEntityRefs.remove(observable);
            _unavailableEntityRefs.add(observable);
        }
        else {
            //Neither available nor unavailable yet
            _availableEntityRefs.remove(observable);
            // Dropping from both sets makes isComplete false until the model settles.
            _unavailableEntityRefs.remove(observable);
        }

        updateUnderlyingList.run();
    }

    private T getEntity(Object entityRef) {
        // Reverses getStableReference: an observable maps back to its model, and any other
        // reference is the entity itself.
        if (entityRef instanceof ResourceModelStateChangeObservable) {
            //noinspection unchecked
            return (T) ((ResourceModelStateChangeObservable) entityRef).getModel();
        }
        //noinspection unchecked
        return (T) entityRef;
    }

    private Object getStableReference(T entity) {
        if (entity instanceof ResourceModel) {
            return ((ResourceModel<?>) entity).getStateChangeObservable();
        }

        return entity;
    }

    private void register(T entity, Object entityRef) {
        _allEntityRefs.add(entityRef);
        registerEntityObserver(entity);
    }

    private void deregister(T entity, Object entityRef) {
        deregisterEntityObserver(entity);
        _allEntityRefs.remove(entityRef);
        _availableEntityRefs.remove(entityRef);
        _unavailableEntityRefs.remove(entityRef);
    }

    /**
     * Compares the new list with the current references. For current [A, B] and new [B, C]: B is
     * kept, C is new, A is deleted. Each match clears every occurrence.
     */
    private ArrayList<Pair<T, Object>> split(List<T> newEntities, HashSet<Object> newEntityRefs, HashSet<Object> deletedEntityRefs) {
        ArrayList<Pair<T, Object>> pairedEntityRefs = new ArrayList<>(newEntities.size());
        ArrayList<Object> stillValidRefs = new ArrayList<>(_entityRefs);

        for (T entity : newEntities) {
            Object entityRef = getStableReference(entity);
            pairedEntityRefs.add(new Pair<>(entity, entityRef));
            if (_allEntityRefs.contains(entityRef)) {
                stillValidRefs.removeAll(Collections.singleton(entityRef));
            }
            else {
                newEntityRefs.add(entityRef);
            }
        }

        deletedEntityRefs.addAll(stillValidRefs);
        return pairedEntityRefs;
    }

    private void updateUnderlyingListWhenIncomplete() {
        super.setEntities(getAvailableEntities());
    }

    private void updateUnderlyingListWhenComplete() {
        if (isComplete()) {
            super.setEntities(getAvailableEntities());
        }
    }

    private void neverUpdateUnderlyingList() { }

    /**
     * Only references that onStateChanged has put in _availableEntityRefs are included, in
     * _entityRefs order, once per position.
     */
    private List<T> getAvailableEntities() {
        ArrayList<T> entities = new ArrayList<>();
        for (Object entityRef : _entityRefs) {
            if (_availableEntityRefs.contains(entityRef)) {
                entities.add(getEntity(entityRef));
            }
        }
        return entities;
    }
}
