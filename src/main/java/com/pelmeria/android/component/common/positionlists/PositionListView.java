/*
 * Displays a position list in a ListView. The adapter is built only once both a cell factory and a
 * list are set. setCellFactory, setPositionAdapterFactory and setPositionList each try to rebuild
 * it, so they may be called in any order. The edit flag is copied into the cell factory's
 * configuration mode as 1 or 0, and a change of the flag re-sets the current adapter. The
 * constructor builds a default tap listener and, when a component factory exists, a long-tap
 * listener, and setNavigationController and setTrackInfo later update these listeners.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * List view of the positions of a position list, in cells of its cell factory. A tap opens a
 * position; in edit mode the cells show their selection and a tap toggles it. A long tap opens
 * the position's context menu.
 */
public class PositionListView extends ListView {
    /**
     * The same instance is given to every default adapter built by rebuildAdapter and returned by
     * getSelectionModel.
     */
    private final PositionListSelectionModel _selectionModel = new PositionListSelectionModel();
    /**
     * Kept as a field so setNavigationController and setTrackInfo still update it after
     * setPositionClickListener has replaced the view's tap listener.
     */
    private final PositionClickListener _defaultClickListener;
    private CellFactory _cellFactory;
    /**
     * Optional; while null, rebuildAdapter builds a PositionListPositionAdapter itself.
     */
    private PositionAdapterFactory _adapterFactory;
    private PositionList _positionList;
    /**
     * Null until rebuildAdapter has both a cell factory and a list, and getPosition returns null
     * until then.
     */
    private PositionAdapter _adapter;
    private boolean _editMode;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    public PositionListView(Context context) {
        this(context, null);
    }

    public PositionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built before any setter runs, so the navigation controller and tracking context reach it
        // later through their setters.
        _defaultClickListener = new PositionClickListener(App.getInstance(), context, null, null);
        setOnItemClickListener(_defaultClickListener);
        // Without a component factory no long-tap listener is set, and setTrackInfo then has no
        // long-tap listener to update.
        if (Factory.instance != null) {
            PositionLongClickListener longClickListener = Factory.instance.create(PositionLongClickListener.class, context);
            longClickListener.init(context);
            setOnItemLongClickListener(longClickListener);
        }
    }

    public void setCellFactory(CellFactory cellFactory) {
        _cellFactory = cellFactory;
        // The mode follows the current edit flag, so a factory set after setEditMode(true) still
        // gets mode 1.
        cellFactory.getCellConfiguration().setMode(_editMode ? 1 : 0);
        // Does nothing yet if no position list has been set.
        rebuildAdapter();
    }

    public void setPositionAdapterFactory(PositionAdapterFactory factory) {
        _adapterFactory = factory;
        rebuildAdapter();
    }

    public void setPositionClickListener(AdapterView.OnItemClickListener listener) {
        // Only the view's listener changes; the default listener is still kept and still updated
        // by the other setters.
        setOnItemClickListener(listener);
    }

    public void setNavigationController(NavigationController navigationController) {
        _defaultClickListener.setNavigationController(navigationController);
    }

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _defaultClickListener.setTrackContext(trackContext);
        // The cast runs only for a PositionLongClickListener; a null or other long-tap listener is
        // left untouched.
        OnItemLongClickListener longClickListener = getOnItemLongClickListener();
        if (longClickListener instanceof PositionLongClickListener) {
            ((PositionLongClickListener) longClickListener).setTrackCategory(trackCategory);
            ((PositionLongClickListener) longClickListener).setTrackContext(trackContext);
        }
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setPositionList(PositionList positionList) {
        _positionList = positionList;
        rebuildAdapter();
    }

    public PositionList getPositionList() {
        return _positionList;
    }

    public int getListType() {
        // 0 while no cell factory is set.
        return _cellFactory != null ? _cellFactory.getListType() : 0;
    }

    public PositionListSelectionModel getSelectionModel() {
        return _selectionModel;
    }

    public boolean isEditMode() {
        return _editMode;
    }

    /** The cells are made anew, as they show their selection only in edit mode. */
    public void setEditMode(boolean editMode) {
        // An unchanged flag returns early, so the adapter is not reset without need.
        if (_editMode != editMode) {
            _editMode = editMode;
            if (_cellFactory != null) {
                // Same mapping as in setCellFactory: 1 when editing, 0 otherwise.
                _cellFactory.getCellConfiguration().setMode(editMode ? 1 : 0);
            }
            if (_adapter != null) {
                // The existing adapter is set again rather than rebuilt, so its data stays.
                setAdapter(_adapter);
            }
        }
    }

    /** The position at a row of the list, header rows counted. */
    public Position getPosition(int row) {
        // Header rows come first: with one header view, row 3 maps to adapter position 2.
        return _adapter != null ? _adapter.getPosition(row - getHeaderViewsCount()) : null;
    }

    public boolean isEmpty() {
        // A missing list counts as empty, just like a list whose count is 0.
        return _positionList == null || _positionList.count() == 0;
    }

    private void rebuildAdapter() {
        // Both are required; the adapter factory is optional.
        if (_cellFactory == null || _positionList == null) {
            return;
        }
        // A given adapter factory gets the list and cell factory but not the selection model; the
        // default adapter gets the list wrapped in a PositionListEntityList plus the shared
        // selection model.
        _adapter = _adapterFactory != null
                ? _adapterFactory.buildPositionAdapter(getContext(), _positionList, _cellFactory)
                : new PositionListPositionAdapter(getContext(), new PositionListEntityList(_positionList), _selectionModel, _cellFactory);
        // Each rebuild replaces any earlier adapter.
        setAdapter(_adapter);
    }
}
