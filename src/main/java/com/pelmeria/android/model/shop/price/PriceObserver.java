package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface PriceObserver
{
	public void onPriceUpdated(Price price);
	/**
	 * Observables pass availability as the second argument and error as the third.
	 */
	public void onPriceUnavailable(Ident ident, int error, int parameter);
}
