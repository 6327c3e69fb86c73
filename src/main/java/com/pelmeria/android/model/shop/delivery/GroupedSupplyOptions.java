/*
 * Turns supply options into warehouse lists by category and by speed, and tells observers when the
 * delivery categories are ready. init comes first, and isAvailable tells whether
 * getDeliveryCategories can be used.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface GroupedSupplyOptions
{
   void init(List<SupplyOption> supplyOptions);
   boolean isAvailable();
   
   List<Ident> availableWarehousesWithSpeed(DeliverySpeed speed);
   List<DeliveryCategory> getDeliveryCategories();
   List<Ident> availableWarehousesForDeliveryCategory(Ident deliveryCategoryId);
   
   void addObserver(GroupedSupplyOptionsObserver observer, boolean forceUpdate);
   void removeObserver(GroupedSupplyOptionsObserver observer);
}
