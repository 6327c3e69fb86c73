/*
 * Sends a page cell to the action or the articles cell transformer according to its runtime type.
 * Both transformers are created in assemble. It also passes along the tracking category and
 * context last set. Calling setTrackingInfo first is optional; without it both values are passed
 * as null.
 */
package com.pelmeria.android.component.common.cellgroup;

import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticlesCellTransformer;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Collections;
import java.util.List;

/**
 * Turns a cell of a page into list item models, by the transformer for its kind; a cell of an
 * unknown kind gives none.
 */
@ProductId
@Product(path = "commerce", productId = CellItemModelTransformer.class)
public class CellItemModelTransformer implements ComponentAssembly {
    private ActionCellTransformer _actionCellTransformer;
    private ArticlesCellTransformer _articlesCellTransformer;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _actionCellTransformer = factory.create(ActionCellTransformer.class);
        _articlesCellTransformer = factory.create(ArticlesCellTransformer.class);
    }

    /**
     * The values are kept and passed to every later transform; a second call replaces them for
     * later cells only.
     */
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    /**
     * Any other kind of cell, and a null cell, falls through to an immutable empty list, so
     * callers can addAll the result without a null check.
     */
    public List<ItemModel> transform(Cell cell) {
        if (cell instanceof ActionCell) {
            return _actionCellTransformer.transform(cell, _trackCategory, _trackContext);
        } else if (cell instanceof ArticlesCell) {
            return _articlesCellTransformer.transform(cell, _trackCategory, _trackContext);
        }
        return Collections.emptyList();
    }
}
