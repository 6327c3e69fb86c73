package com.pelmeria.wholesale;

import com.pelmeria.utils.componentfactory.ProductPath;

/**
 * Path of the products of the wholesale module, below the commerce root.
 */
public final class WHProducts {
    public static final ProductPath PRODUCT_PATH = new ProductPath("commerce/wholesale");

    private WHProducts() {
    }
}
