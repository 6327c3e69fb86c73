/*
 * Plain text style product: the base text style with nothing added.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TextStyle.class)
public class DefaultTextStyle extends TextStyleBase {
}
