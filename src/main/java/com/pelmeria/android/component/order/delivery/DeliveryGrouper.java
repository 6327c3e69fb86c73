/*
 * Maps each delivery to a numeric group id by its state. Open and scheduled deliveries with an ETA
 * use its timestamp in milliseconds, so such deliveries with the same ETA share a group. Every
 * other state maps to a fixed id. Small ids go to active states and ids near Long.MAX_VALUE go to
 * finished ones, so in ascending order the groups run: pickup ready, in transit, ready for
 * delivery, ETA timestamps, scheduled, open, delivered, cancelled.
 */
package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;

public class DeliveryGrouper implements Grouper<Long, Delivery> 
{

	private static final long GROUP_PICKUP_READY = 0;
	private static final long GROUP_IN_TRANSIT = 1;
	private static final long GROUP_READY_FOR_DELIVERY = 2;
	private static final long GROUP_DELIVERED = Long.MAX_VALUE - 1;
	private static final long GROUP_CANCELLED = Long.MAX_VALUE;
	private static final long GROUP_OPEN = Long.MAX_VALUE - 2;
	private static final long GROUP_SCHEDULED = Long.MAX_VALUE - 3;
	
	@Override
	public Long getGroupId(Delivery delivery)
	{
		// Null is rejected outright instead of being put in a group.
		if (delivery==null) throw new IllegalArgumentException("delivery must not be null");

		long groupId;
		DateTime eta = delivery.getEstimatedDeliveryTime();
		DeliveryState state = delivery.getState();
		
		if (DeliveryState.OPEN.equals(state))
		{
			// open deliveries are grouped by ETA when it is known
			groupId = (eta!=null) ? eta.getTimestampMillis() : GROUP_OPEN;
		}
		else if (DeliveryState.SCHEDULED.equals(state))
		{
			// As with open deliveries, scheduled ones without an ETA fall into one shared group.
			groupId = (eta!=null) ? eta.getTimestampMillis() : GROUP_SCHEDULED;
		}
		else if (DeliveryState.READY_FOR_DELIVERY.equals(state))
		{
			groupId = GROUP_READY_FOR_DELIVERY;
		}
		else if (DeliveryState.IN_TRANSIT.equals(state))
		{	
			groupId = GROUP_IN_TRANSIT;
		}
		else if (DeliveryState.DELIVERED.equals(state))
		{
			groupId = GROUP_DELIVERED;
		}
		else if (DeliveryState.CANCELLED.equals(state))
		{
			groupId = GROUP_CANCELLED;
		}
		else if (DeliveryState.PICKUP_READY.equals(state))
		{
			groupId = GROUP_PICKUP_READY;
		}
		else
		{
			// An unknown state is reported through IfxAssert.debugFail and still gets an id, the
			// cancelled one, so callers always receive a group.
			IfxAssert.debugFail("Unsupported delivery state: " + state);
			groupId = GROUP_CANCELLED;
		}
		return groupId;
	}
}
