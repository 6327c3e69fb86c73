package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.android.style.Style;

/**
 * Style of the grid layout UI (grid_layout_ui): column and row counts besides the common attributes.
 */
public interface GridLayoutStyle extends Style {
    int getMaxColumns();

    int getMaxRows();
}
