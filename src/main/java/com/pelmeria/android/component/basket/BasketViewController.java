package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen showing the basket.
 */
@ProductId
public interface BasketViewController extends ViewController {
}
