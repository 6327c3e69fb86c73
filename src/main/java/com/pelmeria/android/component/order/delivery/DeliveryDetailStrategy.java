package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Strategy API
 */
@ProductId
public interface DeliveryDetailStrategy 
{
	/**
	 * @param delivery The Delivery to be checked.
	 * @return true if a valid DeliveryDetail object can be obtained for this delivery, else false.
	 */
	public boolean hasDeliveryDetail(Delivery delivery);
}
