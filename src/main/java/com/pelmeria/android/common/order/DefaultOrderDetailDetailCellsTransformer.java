/*
 * Flattens an order detail's detail cells into one list of item models by running each cell
 * through a CellItemModelTransformer, keeping the cell order. The cell transformer is created in
 * assemble, so assemble must run before setTrackingInfo or transform. Tracking info goes straight
 * to the cell transformer and applies to every later transform.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailDetailCellsTransformer.class)
public class DefaultOrderDetailDetailCellsTransformer implements OrderDetailDetailCellsTransformer, ComponentAssembly {

    public DefaultOrderDetailDetailCellsTransformer() {
        super();
    }

    /**
     * Null until assemble sets it; both other methods rely on it.
     */
    private CellItemModelTransformer _cellItemModelTransformer;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _cellItemModelTransformer.setTrackingInfo(trackCategory, trackContext);
    }

    @Override
    public List<ItemModel> transform(OrderDetail orderDetail) {
        List<Cell> cells = orderDetail.getDetailCells();
        List<ItemModel> items = new ArrayList<ItemModel>();
        // A cell may yield several models or none, and all of them are appended in order.
        for (Cell cell : cells) {
            List<ItemModel> cellItems = _cellItemModelTransformer.transform(cell);
            items.addAll(cellItems);
        }
        return items;
    }
}
