package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.model.ResourceModel;

/**
 * List adapter over an array of models; its cell factory picks and builds one cell per view type.
 * Row ids are the hash codes of the models' idents, so they stay stable while the list changes.
 */
public class ModelAdapter extends BaseAdapter {

    protected final Context _context;
    private CellFactory _cellFactory;
    private Object[] _models = new Object[0];

    public ModelAdapter(Context context) {
        _context = context;
    }

    public CellFactory getCellFactory() {
        return _cellFactory;
    }

    public void setCellFactory(CellFactory cellFactory) {
        _cellFactory = cellFactory;
        notifyDataSetChanged();
    }

    public void setModels(Object[] models) {
        _models = models != null ? models : new Object[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _models.length;
    }

    @Override
    public Object getItem(int position) {
        return _models[position];
    }

    @Override
    public long getItemId(int position) {
        Object model = _models[position];
        if (model instanceof ResourceModel && ((ResourceModel<?>) model).getId() != null) {
            return ((ResourceModel<?>) model).getId().hashCode();
        }
        return model.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, _cellFactory.getViewTypeCount());
    }

    /**
     * The factory's view type ids are mapped to their index, as the list view needs 0..count-1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = _cellFactory.getItemViewType(_models[position]);
        int[] viewTypes = _cellFactory.getItemViewTypes();
        for (int i = 0; i < viewTypes.length; i++) {
            if (viewTypes[i] == viewType) return i;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cell cell;
        if (convertView != null && convertView.getTag() instanceof Cell) {
            cell = (Cell) convertView.getTag();
        } else {
            cell = _cellFactory.createCell(_cellFactory.getItemViewType(_models[position]));
            cell.getView().setTag(cell);
        }
        cell.setCellModel(_models[position]);
        return cell.getView();
    }
}
