package com.pelmeria.android.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the free-text search screen.
 */
@ProductId
public interface SearchViewController extends ViewController {
}
