/*
 * Component interface for a factory-assembled price display. It observes a price and the user's
 * price visibility, renders into a ComponentUI root, and exposes the last formatted price text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.widget.TextView;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SimplePriceController extends ComponentAssembly, PriceObserver, PriceVisibilityListener {
	public ComponentUI getRoot();

	public String getFormattedPrice();

	/**
	 * In the default implementation the given view is replaced by the component's own old price
	 * element, which takes over the view's text attributes.
	 */
	public void setOldPriceView(TextView view);

	public void setPriceView(TextView view);

	public void setPrice(Price.Observable priceObservable);

	public void setPriceColor(int color);

	public void setPriceDisplayUnit(Unit priceDisplayUnit);

	public void setRebatePriceColor(int color);

	public void setTextSize(int textSize);
}
