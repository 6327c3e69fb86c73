/*
 * Annotated as the PriceLoaderFactory product for the commerce/wholesale path. Each call returns a
 * new WHPriceLoader for the given item identifier, so no loader is shared between items.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce/wholesale", productId=PriceLoaderFactory.class)
public class WHPriceLoaderFactory implements PriceLoaderFactory {
    public PriceLoader createPriceLoader(Ident ident) {
        return new WHPriceLoader(ident);
    }
}
