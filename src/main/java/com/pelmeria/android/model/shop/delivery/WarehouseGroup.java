/*
 * Holds the distinct warehouse ids that can serve one delivery category. The HashSet collapses
 * repeated adds of the same id.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashSet;
import java.util.Set;

class WarehouseGroup
{
   WarehouseGroup(Ident deliveryCategoryId)
   {
      _deliveryCategoryId = deliveryCategoryId;
   }
   
   public void addWarehouse(Ident warehouseId)
   {
      _warehouseIds.add(warehouseId);
   }
   
   public void removeWarehouse(Ident warehouseId)
   {
      _warehouseIds.remove(warehouseId);
   }
   
   /**
    * Returns the live set, so a caller's changes reach the group. DefaultGroupedSupplyOptions
    * copies it before handing it out.
    */
   public Set<Ident> getWarehouseIds()
   {
      return _warehouseIds;
   }
   
   public Ident getDeliveryCategoryId()
   {
      return _deliveryCategoryId;
   }
   
   private final Set<Ident>   _warehouseIds = new HashSet<Ident>();
   private final Ident        _deliveryCategoryId;
}
