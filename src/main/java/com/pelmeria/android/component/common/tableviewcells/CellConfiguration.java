package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * What a cell factory tells its cells: the list type, the mode (1 edits the list, the cells then
 * show their selection) and the tracking values.
 */
public class CellConfiguration {
    private int _listType;
    private int _mode;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    public int getListType() {
        return _listType;
    }

    void setListType(int listType) {
        _listType = listType;
    }

    public int getMode() {
        return _mode;
    }

    public void setMode(int mode) {
        _mode = mode;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }
}
