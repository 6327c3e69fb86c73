package com.pelmeria.android.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the home ("world") screen at the root of the catalog.
 */
@ProductId
public interface WorldViewController extends ViewController {
}
