/*
 * Wraps a stored shopping list as an editable list of Position models. Each time the model becomes
 * available, onStateChanged rebuilds the in-memory positions from the resource's position map
 * through the position factory and clears the modified marks. Edits and queries go to the
 * Positions helper and reach the resource only when save() copies positions back, stores the model
 * and notifies list observers. The rebuild block and save() both lock on this list, so they never
 * run at the same time.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.PositionListObservable;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A shopping list of the user (resource 102). Its positions live inside the list resource; changes
 * stay in memory until save() writes them back and stores the list.
 */
public class ShoppingList extends ResourceModel<com.pelmeria.android.resources.lists.ShoppingList> implements PositionList {

    /**
     * Sends change notifications to the ListObservers registered through addObserver.
     */
    private final PositionListObservable _observable = new PositionListObservable(this);
    /**
     * Holds the live positions and which of them are modified; every position query and edit below
     * delegates here.
     */
    private final Positions _positions = new Positions(this);
    /**
     * Created lazily by getPositionFactory, because the factory needs this list as its owner.
     */
    private PositionFactory _positionFactory;

    /**
     * Fetches the list model from the shared model registry by id; if the registry returned
     * another class for a LIST id, the cast would throw ClassCastException.
     */
    public static ShoppingList load(Ident listId, ListObserver observer) {
        ShoppingList list = (ShoppingList) CoreService.INSTANCE.getModels().getModel(ResourceId.LIST, listId);
        // The observer is notified at once only when the list is already available; otherwise it
        // is reached by the notification onStateChanged posts after loading.
        list.addObserver(observer, list.isAvailable());
        return list;
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Only an available state has a resource to read positions from; any other state leaves
        // the current positions as they are.
        if (state.isAvailable()) {
            // Replacing the positions and clearing the marks under one lock keeps save(), which
            // holds the same lock, from copying a half-rebuilt set.
            synchronized (this) {
                _positions.setPositions(createPositions());
                _positions.clearModifiedPositions();
            }
            // Posted after the lock is released, so observers do not run while the list is locked.
            _observable.postNotifyObservers(0);
        }
    }

    /**
     * Creates one Position per resource entry in map order, with the entry key as its id and this
     * list as its owner. Entries the factory returns null for are skipped, so three resource
     * entries with one unsupported kind give two positions.
     */
    private List<Position> createPositions() {
        List<Position> positions = new ArrayList<>();
        for (Map.Entry<Ident, com.pelmeria.android.resources.position.Position> entry : getInstance().getPositions().entrySet()) {
            Position position = getPositionFactory().createPositionFromResource(entry.getValue());
            if (position != null) {
                position.setId(entry.getKey());
                position.setPositionList(this);
                positions.add(position);
            }
        }
        return positions;
    }

    @Override
    public synchronized void save() {
        // LinkedHashMap keeps the written-back entries in list order.
        Map<Ident, com.pelmeria.android.resources.position.Position> resources = new LinkedHashMap<>();
        for (Position position : _positions.getPositions()) {
            // Positions with a quantity of zero or less are left out. For example, quantities 2, 0
            // and 1 store two entries. A later position with an id already seen replaces the
            // earlier entry.
            if (position.getQuantity() > 0) {
                resources.put(position.getId(), position.getPosition());
            }
        }
        // Replaces the resource's whole position map, so resource positions missing from the list
        // are dropped.
        getInstance().setPositions(resources);
        _positions.clearModifiedPositions();
        // Must follow setPositions so that the stored resource holds the new map.
        super.save();
        _observable.postNotifyObservers(0);
    }

    public void setName(String name) {
        getInstance().setName(name);
    }

    public void setDate(DateTime date) {
        getInstance().setDate(date);
    }

    public DateTime getDate() {
        return getInstance().getDate();
    }

    @Override
    public String getName() {
        // An unloaded list reports an empty name instead of failing.
        return getInstance() != null ? getInstance().getName() : "";
    }

    @Override
    public List<Position> getPositions() {
        return _positions.getPositions();
    }

    @Override
    public Ident getListId() {
        return getId();
    }

    @Override
    public boolean isReadOnly() {
        // A list whose resource is not loaded counts as writable.
        return getInstance() != null && getInstance().isReadOnly();
    }

    @Override
    public synchronized PositionFactory getPositionFactory() {
        if (_positionFactory == null) {
            _positionFactory = new DefaultPositionFactory(this);
        }
        return _positionFactory;
    }

    @Override
    public Position getPosition(Ident id) {
        return _positions.getPosition(id);
    }

    @Override
    public Position getPosition(Position position) {
        return _positions.getPosition(position);
    }

    @Override
    public boolean isEmpty() {
        return _positions.isEmpty();
    }

    @Override
    public boolean contains(Ident id) {
        return _positions.contains(id);
    }

    @Override
    public int getTotalQuantity(Position position) {
        return _positions.getTotalQuantity(position);
    }

    @Override
    public int getTotalQuantity(Ident articleId) {
        return _positions.getTotalQuantity(articleId);
    }

    @Override
    public int count() {
        return _positions.count();
    }

    @Override
    public boolean adjustToQuantityStep() {
        return _positions.adjustToQuantityStep();
    }

    @Override
    public int addPosition(Position position) {
        return _positions.addPosition(position);
    }

    /**
     * The unchecked cast only changes the declared element type; the list and its elements are
     * passed on as they are.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void deletePositions(List<? extends Position> positions) {
        _positions.deletePositions((List<Position>) positions);
    }

    @Override
    public void markAsModified(Position position) {
        _positions.markAsModified(position);
    }

    @Override
    public void deletePosition(Position position) {
        _positions.deletePosition(position);
    }

    @Override
    public void clear() {
        _positions.clear();
    }

    @Override
    public void addObserver(ListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer, notifyNow);
    }

    @Override
    public void removeObserver(ListObserver observer) {
        _observable.removeObserver(observer);
    }
}
