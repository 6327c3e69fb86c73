/*
 * Creates a new WHConsignmentPriceLoader for each identifier, so net prices are keyed by the
 * job-site object id of the current contract.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;

public class WHConsignmentPriceLoaderFactory implements PriceLoaderFactory {
    public PriceLoader createPriceLoader(Ident ident) {
        return new WHConsignmentPriceLoader(ident);
    }
}
