package com.pelmeria.android.component.catalog.tableviewcells;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the factory for catalog cells: articles, departments and positions.
 */
@ProductId
public interface CatalogCellFactory extends CellFactory {
}
