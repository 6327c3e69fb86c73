/*
 * Setters for the parts of the availability cell. The controller sets the name and stock text
 * before it calls applyStyle on each update.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * View of the full availability cell.
 */
@ProductId
public interface ArticleAvailabilityUI extends ComponentUI {

    void applyStyle(ArticleAvailabilityStyle style);

    void setName(CharSequence name);

    void setStock(CharSequence stock);

    void setDescription(CharSequence description);

    void setWidget(int widgetId);

    void hideStockValue(boolean hide);
}
