/*
 * View contract for the compact availability cell: entry name, stock text, hiding the stock value,
 * and styling.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.utils.ui.ComponentUI;

public interface SimpleArticleAvailabilityUI extends ComponentUI {

	void setName(CharSequence name);
	void setStock(CharSequence stock);
	void hideStockValue(boolean hide);
	void applyStyle(ArticleAvailabilityStyle style);
}
