/*
 * Wraps one position in a list row. The constructor builds a PositionCellModel from the position
 * and its selection model, asks the cell factory for a cell of the matching view type, binds the
 * model and uses the cell's view as the row. A click on an article position becomes an
 * OpenArticleEvent with the article id, passed to the event handler.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

/**
 * A list row showing a position in a cell of the cell factory. A click opens the position's
 * article.
 */
public class PositionListItem extends ListItem {
    private final Position _position;
    private final EventHandler _eventHandler;

    public PositionListItem(Context context, Position position, SelectionModel<Position> selectionModel, CellFactory cellFactory, EventHandler eventHandler) {
        super(context);
        _position = position;
        _eventHandler = eventHandler;
        PositionCellModel model = new PositionCellModel(position, selectionModel);
        Cell cell = cellFactory.createCell(cellFactory.getItemViewType(model));
        cell.setCellModel(model);
        setView(cell.getView());
    }

    @Override
    protected void onClick() {
        // Other position kinds and a missing handler leave the click without effect.
        if (_position instanceof StandardArticlePosition && _eventHandler != null) {
            _eventHandler.handleEvent(new OpenArticleEvent(((StandardArticlePosition) _position).getArticleId()));
        }
    }
}
