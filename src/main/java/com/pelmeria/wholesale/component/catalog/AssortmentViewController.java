package com.pelmeria.wholesale.component.catalog;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * AssortmentViewController main component for presenting the whole assortment.
 */
@ProductId
public interface AssortmentViewController extends ViewController {
}
