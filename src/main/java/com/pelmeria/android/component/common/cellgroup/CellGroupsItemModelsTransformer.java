/*
 * Flattens an array of cell groups into one list of item models: for each group, a section header,
 * then whatever CellItemModelTransformer yields for each of its cells. The cell transformer is
 * created in assemble, so assemble must run before setTrackingInfo or create. Tracking info is
 * forwarded to that transformer and applies to every later create.
 */
package com.pelmeria.android.component.common.cellgroup;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns groups of cells into list item models: per group a section header with the group's name,
 * unless names are ignored, then the models of its cells.
 */
@ProductId
@Product(path = "commerce", productId = CellGroupsItemModelsTransformer.class)
public class CellGroupsItemModelsTransformer implements ComponentAssembly {
    private CellItemModelTransformer _cellTransformer;
    private boolean _ignoreGroupNames;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _cellTransformer = factory.create(CellItemModelTransformer.class);
    }

    /**
     * Keeps nothing itself; the values are held by the cell transformer.
     */
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _cellTransformer.setTrackingInfo(trackCategory, trackContext);
    }

    public void setIgnoreGroupNames(boolean ignoreGroupNames) {
        _ignoreGroupNames = ignoreGroupNames;
    }

    public List<ItemModel> create(CellGroup[] cellGroups) {
        List<ItemModel> models = new ArrayList<>();
        for (CellGroup group : cellGroups) {
            // A header is added even when names are ignored, with a null title, so groups stay
            // separated. For example, two groups of three cells give two headers, each followed by
            // the models of its three cells.
            models.add(new SectionHeaderModel(_ignoreGroupNames ? null : group.getTitle()));
            for (Cell cell : group.getCells()) {
                models.addAll(_cellTransformer.transform(cell));
            }
        }
        return models;
    }
}
