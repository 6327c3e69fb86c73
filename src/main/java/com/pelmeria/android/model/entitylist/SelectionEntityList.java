/*
 * Mirrors the entities of another entity list and gives each one a selection model. After an
 * update, an entity that is still present keeps its model, so its selection survives. Each model
 * reports changes back to this list, which in SINGLE mode deselects every other model and then
 * tells its selection observers. When the entities or the initial-selection strategy change while
 * nothing is selected, the strategy picks what to select. The model map is guarded by this
 * object's lock.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mirrors another entity list and keeps a selection model per entity. In SINGLE mode selecting
 * one entity deselects the others. Entities that stay in the list keep their selection.
 */
public class SelectionEntityList<T> extends EntityList<T> implements SelectionChangedListener<T> {

    private final ChoiceMode _choiceMode;
    /**
     * Keyed by entity in the order the entities were given, so getSelectedModel finds the earliest
     * selected entity in list order; duplicate entities collapse into one key with one model.
     */
    private Map<T, SelectionModelImpl<T>> _selectionModels = new LinkedHashMap<>();
    private InitialSelectionStrategy<T> _initialSelectionStrategy;
    /**
     * Every notification, whatever its id or data, calls onSelectionUpdated with this list.
     */
    private final Observable<SelectionEntityListObserver> _selectionObservers =
            new Observable<>((observer, id, data) -> observer.onSelectionUpdated(this));

    public SelectionEntityList(EntityList<T> entityList, ChoiceMode choiceMode) {
        _choiceMode = choiceMode;
        setEntityList(entityList);
    }

    @Override
    public synchronized void setEntities(List<T> entities) {
        Map<T, SelectionModelImpl<T>> models = new LinkedHashMap<>();
        if (entities != null) {
            for (T entity : entities) {
                // Looking the entity up in the old map lets an entity that stays keep its model,
                // its selection and its listener; only new entities get a fresh model, and a null
                // map counts as empty.
                SelectionModelImpl<T> model = _selectionModels != null ? _selectionModels.get(entity) : null;
                if (model == null) {
                    model = new SelectionModelImpl<>(entity, _choiceMode);
                    // Registered without immediate notification, so creating a model does not call
                    // onSelectionChanged.
                    model.addSelectionChangedListener(this, false);
                }
                models.put(entity, model);
            }
        }
        _selectionModels = models;
        // Runs before super.setEntities, so the initial selection is in place before the base list
        // receives the new entities.
        applyInitialSelection();
        super.setEntities(entities);
    }

    public synchronized void setInitialSelectionStrategy(InitialSelectionStrategy<T> strategy) {
        _initialSelectionStrategy = strategy;
        applyInitialSelection();
    }

    public void addSelectionObserver(SelectionEntityListObserver observer, boolean notify) {
        _selectionObservers.addObserver(observer);
        // Only the new observer is told the current selection at once.
        if (notify) {
            observer.onSelectionUpdated(this);
        }
    }

    public void removeSelectionObserver(SelectionEntityListObserver observer) {
        _selectionObservers.removeObserver(observer);
    }

    public synchronized SelectionModel<T> getSelectionModel(T entity) {
        return _selectionModels.get(entity);
    }

    /**
     * @return the first selected model, or null when nothing is selected.
     */
    public synchronized SelectionModel<T> getSelectedModel() {
        // Example: with A, B, C in list order and B and C selected (possible in MULTIPLE mode),
        // this returns B's model.
        for (SelectionModelImpl<T> model : _selectionModels.values()) {
            if (model.isSelected()) {
                return model;
            }
        }
        return null;
    }

    public synchronized List<T> getSelectedEntities() {
        List<T> selected = new ArrayList<>();
        for (SelectionModelImpl<T> model : _selectionModels.values()) {
            if (model.isSelected()) {
                selected.add(model.getObject());
            }
        }
        return selected;
    }

    @Override
    public void onSelectionChanged(SelectionModel<T> selectionModel, boolean selected) {
        // Only a selection in SINGLE mode clears the others; a deselection, or any change in
        // MULTIPLE mode, just notifies observers.
        if (selected && _choiceMode == ChoiceMode.SINGLE) {
            List<SelectionModelImpl<T>> others;
            synchronized (this) {
                // The models are copied under the lock and deselected outside it, so listeners run
                // without this list's lock; each actual deselection calls back here with selected
                // false, which only notifies.
                others = new ArrayList<>(_selectionModels.values());
            }
            for (SelectionModelImpl<T> model : others) {
                if (model != selectionModel) {
                    model.setSelected(false, true);
                }
            }
        }
        _selectionObservers.notifyObservers();
    }

    /**
     * Applies the strategy while nothing is selected.
     */
    private void applyInitialSelection() {
        // Stops when there is no strategy or something is already selected, so an existing choice
        // is never overridden; getSelectedModel re-enters the lock, which Java allows.
        if (_initialSelectionStrategy == null || getSelectedModel() != null) {
            return;
        }
        // The strategy gets a copy of the entities in list order, so it cannot change the map's
        // keys.
        List<T> selection = _initialSelectionStrategy.getInitialSelection(new ArrayList<>(_selectionModels.keySet()));
        if (selection == null) {
            return;
        }
        for (T entity : selection) {
            SelectionModelImpl<T> model = _selectionModels.get(entity);
            if (model != null) {
                // Selected without notifying, so onSelectionChanged does not run per entity;
                // observers are told once below.
                model.setSelected(true, false);
                // In SINGLE mode only the first listed entity that is present gets selected.
                // Example: for a strategy result of [X, B, C] where X is not in the list, only B
                // is selected.
                if (_choiceMode == ChoiceMode.SINGLE) {
                    break;
                }
            }
        }
        // Observers are told even when none of the strategy's entities were found.
        _selectionObservers.notifyObservers();
    }
}
