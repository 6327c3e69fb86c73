package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Availability cell of the article detail.
 */
@ProductId
public interface ArticleAvailabilityController {

    ComponentUI getCell();

    void updateView(boolean availabilityChanged, StockHelper stockHelper);

    /** Whether a tap on the cell opens the stock per location. */
    boolean isEnabled();
}
