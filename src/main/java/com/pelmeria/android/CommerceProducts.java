package com.pelmeria.android;

import com.pelmeria.utils.componentfactory.ProductPath;

/**
 * Root path of the products of the commerce module.
 */
public final class CommerceProducts {
    public static final ProductPath PRODUCT_PATH = new ProductPath("commerce");

    private CommerceProducts() {
    }
}
