package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen tracking one delivery, given by the "delivery" intent extra.
 */
@ProductId
public interface DeliveryDetailViewController extends ViewController {
}
