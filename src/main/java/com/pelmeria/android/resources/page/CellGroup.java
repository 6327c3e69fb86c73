/*
 * A serializable holder of a title and a list of cells, read through getters; only the cells
 * getter puts a value in place of null.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Cells shown together under an optional title.
 */
public class CellGroup implements java.io.Serializable {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    @SerializableField(position = 1, type = 23)
    private Cell[] _cells;

    public String getTitle() {
        return _title;
    }

    public Cell[] getCells() {
        // A null cell list reads as a new empty array, so callers can loop over it without a null
        // check.
        return _cells != null ? _cells : new Cell[0];
    }

    @Override
    public String toString() {
        return "CellGroup: title=" + _title + ", cells=" + Arrays.toString(_cells);
    }
}
