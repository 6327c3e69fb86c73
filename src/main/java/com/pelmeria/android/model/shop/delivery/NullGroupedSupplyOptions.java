/*
 * Implements GroupedSupplyOptions with no state: it is never available, ignores init and
 * observers, and answers every query with an immutable empty list. Because observers are dropped,
 * nobody registered here is ever notified. getDeliveryCategories returns an empty list rather than
 * failing validation as DefaultGroupedSupplyOptions does before loading.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;

import java.util.Collections;
import java.util.List;

public class NullGroupedSupplyOptions implements GroupedSupplyOptions
{
   @Override
   public void addObserver(GroupedSupplyOptionsObserver observer, boolean forceUpdate)
   {
   }

   @Override
   public void removeObserver(GroupedSupplyOptionsObserver observer)
   {
   }

   @Override
   public boolean isAvailable()
   {
      return false;
   }

   @Override
   public List<Ident> availableWarehousesWithSpeed(DeliverySpeed speed)
   {
      return Collections.emptyList();
   }

   @Override
   public List<Ident> availableWarehousesForDeliveryCategory(Ident deliveryCategoryId)
   {
      return Collections.emptyList();
   }

   @Override
   public List<DeliveryCategory> getDeliveryCategories()
   {
      return Collections.emptyList();
   }

   @Override
   public void init(List<SupplyOption> supplyOptions)
   {
   }

}
