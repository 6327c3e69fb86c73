/*
 * Component-factory product registered under the commerce path. It builds a new DefaultPriceLoader
 * for each requested identifier, so callers never share a loader.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=PriceLoaderFactory.class)
public class DefaultPriceLoaderFactory implements PriceLoaderFactory
{
	@Override
	public PriceLoader createPriceLoader(Ident ident)
	{
		return new DefaultPriceLoader(ident);
	}
}
