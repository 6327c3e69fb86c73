package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of a price block of the article detail; price controllers built beneath it style
 * themselves for the detail (DefaultSimplePriceController checks the assembly hierarchy).
 */
@ProductId
public interface CombinedScalePriceController {
}
