/*
 * Reports that a delivery has detail exactly when it carries a delivery-detail identifier, the
 * same test the detail screen makes before loading.
 */
package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Strategy implementation
 */
@Product(path = "commerce", productId = DeliveryDetailStrategy.class)
public class DeliveryDetailStrategyImpl implements DeliveryDetailStrategy 
{
	@Override
	public boolean hasDeliveryDetail(Delivery delivery)
	{
		return (delivery.getDeliveryDetailId()!=null);
	}
}
