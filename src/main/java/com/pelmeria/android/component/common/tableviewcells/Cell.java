package com.pelmeria.android.component.common.tableviewcells;

import android.view.View;

/**
 * A list cell: a view showing the model set into it.
 */
public interface Cell {
    View getView();

    void setCellModel(Object cellModel);
}
