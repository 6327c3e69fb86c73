package com.pelmeria.android.component.common.tableviewcells;

import android.content.Context;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Makes the cells of a list: it tells each model's view type and creates a cell for a type.
 */
public interface CellFactory {
    /** Cells send their events to the handler. */
    void init(Context context, EventHandler eventHandler);

    Cell createCell(int viewType);

    int getItemViewType(Object model);

    /** All view types this factory can create. */
    int[] getItemViewTypes();

    int getViewTypeCount();

    /** 0 list, 1 grid. */
    int getLayoutType();

    void setLayoutType(int layoutType);

    int getListType();

    void setListType(int listType);

    void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext);

    TrackCategory getTrackCategory();

    TrackContext getTrackContext();

    /** The configuration given to the cells created from now on. */
    CellConfiguration getCellConfiguration();
}
