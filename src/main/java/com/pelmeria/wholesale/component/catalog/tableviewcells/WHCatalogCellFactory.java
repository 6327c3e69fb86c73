package com.pelmeria.wholesale.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DefaultCatalogCellFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Catalog cell factory of the wholesale shop; the nexmart factory builds on it.
 */
@Product(path = "commerce/wholesale", productId = CatalogCellFactory.class)
public class WHCatalogCellFactory extends DefaultCatalogCellFactory {
}
