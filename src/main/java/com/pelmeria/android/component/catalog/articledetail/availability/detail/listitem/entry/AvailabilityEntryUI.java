/*
 * View of one availability line. The per-warehouse screen applies the style, sets the name and
 * stock text, then hides the value while the stock is unknown.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * One availability line: coloured indicator, name and stock.
 */
@ProductId
public interface AvailabilityEntryUI extends ComponentUI {

    void applyStyle(AvailabilityEntryStyle style);

    void setName(CharSequence name);

    void setStock(CharSequence stock);

    void hideStockValue(boolean hide);
}
