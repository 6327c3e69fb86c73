/*
 * Holds the data a position cell needs: one position and the selection model that tracks whether
 * it is selected, both fixed at construction.
 */
package com.pelmeria.android.model.cell;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

/**
 * What a position cell shows: the position and whether it is selected.
 */
public class PositionCellModel {
    private final Position _position;
    /**
     * The selected state is read through this model; the cell keeps no copy of it.
     */
    private final SelectionModel<Position> _selectionModel;

    /**
     * Neither argument is checked, so nulls are stored as given.
     */
    public PositionCellModel(Position position, SelectionModel<Position> selectionModel) {
        _position = position;
        _selectionModel = selectionModel;
    }

    public Position getPosition() {
        return _position;
    }

    public SelectionModel<Position> getSelectionModel() {
        return _selectionModel;
    }
}
