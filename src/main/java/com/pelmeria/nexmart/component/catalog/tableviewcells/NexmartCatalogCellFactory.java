/*
 * Supplies catalog cells for this flavor by overriding two creation hooks of the wholesale
 * factory. By list type, each hook chooses between two Nexmart cells built from the inherited
 * context, event handler and cell configuration.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.tableviewcells.WHCatalogCellFactory;

/**
 * Declares the class as the product for CatalogCellFactory at the given path.
 */
@Product(
        path = "commerce/wholesale/nexmart",
        productId = CatalogCellFactory.class
)
public class NexmartCatalogCellFactory extends WHCatalogCellFactory {
    @Override
    protected Cell createStandardArticleCell(int viewType) {
        Cell dataPort = null;

        // List type 1 yields the detail cell; every other type, 0 included, yields the standard
        // cell.
        if(getListType() != 1) {
            // normal
            dataPort = new NexmartStandardArticleCell(_context, _eventHandler, getCellConfiguration());
        } else {
            // article detail
            dataPort = new NexmartArticleDetailCell(_context, _eventHandler, getCellConfiguration());
        }

        return dataPort;
    }

    @Override
    protected Cell createStandardArticlePositionCell() {
        Cell dataPort = null;

        // List type 2 yields the basket cell; any other type yields the list position cell.
        if(getListType() != 2) {
            // normal
            dataPort = new NexmartListPositionCell(_context, _eventHandler, getCellConfiguration());
        } else {
            // basket
            dataPort = new NexmartBasketPositionCell(_context, _eventHandler, getCellConfiguration());
        }

        return dataPort;
    }
}
