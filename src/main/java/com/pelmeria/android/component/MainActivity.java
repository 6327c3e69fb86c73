package com.pelmeria.android.component;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the main activity, the one that hosts the root view controller.
 */
@ProductId
public interface MainActivity {
}
