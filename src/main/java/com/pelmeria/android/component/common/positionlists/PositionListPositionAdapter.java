/*
 * Turns an entity list's positions into PositionCellModels, each paired with that position's
 * selection model, and serves them to a list view through BaseAdapter. On each entity list update
 * it first hands the positions to the selection model so selections carry over by id, then
 * rebuilds the cell models and notifies the view. View types are mapped from the cell factory's
 * types to indices, and views are recycled through the Cell stored in their tag.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the positions of an entity list; each row is a cell of the cell factory showing
 * the position with its selection.
 */
public class PositionListPositionAdapter extends BaseAdapter implements PositionAdapter, EntityListObserver<Position> {
    protected final Context _context;
    protected final CellFactory _cellFactory;
    private final PositionListSelectionModel _selectionModel;
    private List<PositionCellModel> _models = new ArrayList<>();

    public PositionListPositionAdapter(Context context, EntityList<Position> positions, PositionListSelectionModel selectionModel, CellFactory cellFactory) {
        _context = context;
        _selectionModel = selectionModel;
        _cellFactory = cellFactory;
        positions.addObserver(this, true);
    }

    @Override
    public void onEntityListUpdated(EntityList<Position> entityList) {
        List<Position> positions = entityList.getEntities();
        // Must come first: getSelectionModel looks up the map that setPositions builds, so a new
        // position would otherwise get no selection model.
        _selectionModel.setPositions(positions);
        List<PositionCellModel> models = new ArrayList<>();
        for (Position position : positions) {
            models.add(new PositionCellModel(position, _selectionModel.getSelectionModel(position)));
        }
        // The list is swapped as a whole rather than edited in place.
        _models = models;
        notifyDataSetChanged();
    }

    @Override
    public Position getPosition(int index) {
        return index >= 0 && index < _models.size() ? _models.get(index).getPosition() : null;
    }

    @Override
    public int getCount() {
        return _models.size();
    }

    @Override
    public PositionCellModel getItem(int position) {
        return _models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the hashCode of the position id, which hasStableIds declares stable
        // across updates.
        return _models.get(position).getPosition().getId().hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because a list view needs one or more view types even when the factory
        // reports none.
        return Math.max(1, _cellFactory.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The factory's type is turned into its index in getItemViewTypes: types {7, 12} and type
        // 12 give 1. A type not in the array gives IGNORE_ITEM_VIEW_TYPE, so that row is not
        // recycled.
        int viewType = _cellFactory.getItemViewType(_models.get(position));
        int[] viewTypes = _cellFactory.getItemViewTypes();
        for (int i = 0; i < viewTypes.length; i++) {
            if (viewTypes[i] == viewType) {
                return i;
            }
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionCellModel model = _models.get(position);
        // A recycled view is reused only if its tag holds a Cell; otherwise a new cell is built
        // and tags its own view.
        Cell cell = convertView != null && convertView.getTag() instanceof Cell ? (Cell) convertView.getTag() : null;
        if (cell == null) {
            cell = _cellFactory.createCell(_cellFactory.getItemViewType(model));
            cell.getView().setTag(cell);
        }
        cell.setCellModel(model);
        return cell.getView();
    }
}
