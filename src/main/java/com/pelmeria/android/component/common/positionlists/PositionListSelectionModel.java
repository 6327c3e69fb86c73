/*
 * Keeps one SelectionModelImpl per position, keyed by position id in list order, and relays each
 * change to its own listeners. setPositions rebuilds the map on each list update: a model is kept
 * while its position object is the same instance, a new instance with the same id gets a fresh
 * model that takes over the old selected flag, and ids no longer present drop out. Map access is
 * synchronized; setAllSelected and getSelectedPositions work on a copy of the models taken under
 * the lock.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.collections.Listeners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Which positions of a list are selected; one selection model per position, kept by position id
 * while the list changes.
 */
public class PositionListSelectionModel implements SelectionChangedListener<Position> {
    /** Told whenever the selection changes. */
    public interface Listener {
        void onSelectionChanged(PositionListSelectionModel model);
    }

    /**
     * Insertion order follows the list, so getSelectedPositions returns positions in list order.
     */
    private Map<Ident, SelectionModelImpl<Position>> _models = new LinkedHashMap<>();
    private final Listeners<Listener> _listeners = new Listeners<>();

    public synchronized void setPositions(List<Position> positions) {
        Map<Ident, SelectionModelImpl<Position>> models = new LinkedHashMap<>();
        for (Position position : positions) {
            SelectionModelImpl<Position> model = _models.get(position.getId());
            // Compared by identity: a reloaded position with the same id but a new object gets a
            // new model bound to that object.
            if (model == null || model.getObject() != position) {
                SelectionModelImpl<Position> created = new SelectionModelImpl<>(position, ChoiceMode.MULTIPLE);
                created.setSelected(model != null && model.isSelected(), false);
                created.addSelectionChangedListener(this, false);
                model = created;
            }
            models.put(position.getId(), model);
        }
        _models = models;
        // Listeners are told on every rebuild, since selected positions may have left the list.
        notifyListeners();
    }

    public synchronized SelectionModel<Position> getSelectionModel(Position position) {
        return _models.get(position.getId());
    }

    public void setAllSelected(boolean selected) {
        for (SelectionModelImpl<Position> model : models()) {
            // Models are changed outside the lock, on the copy from models().
            model.setSelected(selected, true);
        }
    }

    public void toggleSelection(Ident positionId) {
        SelectionModelImpl<Position> model;
        synchronized (this) {
            // Only the lookup is locked; the toggle runs outside it.
            model = _models.get(positionId);
        }
        if (model != null) {
            model.toggleSelection();
        }
    }

    public List<Position> getSelectedPositions() {
        List<Position> selected = new ArrayList<>();
        for (SelectionModelImpl<Position> model : models()) {
            if (model.isSelected()) {
                selected.add(model.getObject());
            }
        }
        return selected;
    }

    public void addListener(Listener listener) {
        _listeners.add(listener);
    }

    @Override
    public void onSelectionChanged(SelectionModel<Position> selectionModel, boolean selected) {
        // A change in any single position's model is reported as a change of the whole selection.
        notifyListeners();
    }

    private synchronized List<SelectionModelImpl<Position>> models() {
        return new ArrayList<>(_models.values());
    }

    private void notifyListeners() {
        _listeners.notify(listener -> listener.onSelectionChanged(this));
    }
}
