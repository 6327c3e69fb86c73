/*
 * Converts an action cell into the item models to show for it, given the tracking category and
 * context to attach.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Turns an action cell into list item models.
 */
@ProductId
public interface ActionCellTransformer {
    /**
     * CellItemModelTransformer calls this only after checking that the cell is an ActionCell.
     */
    List<ItemModel> transform(Cell cell, TrackCategory trackCategory, TrackContext trackContext);
}
