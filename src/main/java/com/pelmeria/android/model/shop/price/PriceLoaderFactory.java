/*
 * Component-factory product id for services that create a PriceLoader bound to one identifier.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceLoaderFactory
{
	public PriceLoader createPriceLoader(Ident ident);
}
