/*
 * Contract for turning a price and a display unit into a current and an old price text; update
 * computes the texts that the two getters then return.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceFormatter {
	public String getFormattedOldPrice();

	public String getFormattedPrice();

	public void update(Price price, Unit priceDisplayUnit);
}
