/*
 * Observable for quantity prices. It has the same observer callbacks as Price.Observable, plus
 * access to the base price observable and a way to change the quantity. getBasePrice requires its
 * model to implement QuantityPriceInterface.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;

public class QuantityPriceObservable extends Price.Observable
{

	public QuantityPriceObservable(Price price)
	{
		super(price);
	}
	
	
	@Override
	public void notifyModelUpdated(PriceObserver observer, Price price)
	{
		observer.onPriceUpdated(price);
	}


	@Override
	protected void notifyModelUnavailable(PriceObserver observer, Ident id, int state, int error)
	{
		observer.onPriceUnavailable(id, state, error);
	}

	
	public Price.Observable getBasePrice()
	{
		QuantityPriceInterface price = (QuantityPriceInterface) getUnsafeModel();
		return price.getBasePriceObservable();
	}
	

	public void setQuantity(int quantity)
	{
		Price model = getModel();

		// Does nothing when the bound model is not a quantity price.
		if (model instanceof QuantityPriceInterface)
		{
			QuantityPriceInterface quantityPrice = (QuantityPriceInterface) model;
			quantityPrice.setQuantity(quantity);
		}
	}
}
