/*
 * Callbacks for a price model: one when it updates, and one carrying identifier, state and error
 * when it is unavailable.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface PriceObserver
{
	public void onPriceUpdated(Price price);
	public void onPriceUnavailable(Ident ident, int state, int error);
}
