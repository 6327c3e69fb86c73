/*
 * Groups a flat list of supply options by delivery category, loads those categories as models and
 * tells GroupedSupplyOptionsObserver listeners once the categories are there. init rebuilds the
 * map from category to warehouses, loads the distinct categories into an entity list and
 * subscribes to that list. Each entity list update stores the sorted categories in
 * _deliveryCategories and notifies observers. Until that first update, isAvailable is false,
 * getDeliveryCategories fails validation and queries by speed return empty lists, while lookups by
 * category id already work from the map.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Product(productId=GroupedSupplyOptions.class, path="commerce")
public class DefaultGroupedSupplyOptions implements GroupedSupplyOptions, EntityListObserver<DeliveryCategory>, Observable.Notifier<GroupedSupplyOptionsObserver>
{
   @Override
   public void init(List<SupplyOption> supplyOptions)
   {
      // Clearing this makes isAvailable false again until the entity list reports the newly loaded
      // categories.
      _deliveryCategories = null;
      _deliveryCategoryIds.clear();
      _categoryToWarehouseGroups.clear();
      Set<Ident> uniqueDeliveryCategoryIds = new HashSet<Ident>();
      
      // Example: the options (W1,C1), (W2,C1) and (W1,C2) give the groups C1 {W1, W2} and C2 {W1},
      // and the set collects C1 and C2 once each.
      for (SupplyOption supplyOption : supplyOptions)
      {
         Ident warehouseId = supplyOption.getWarehouseId();
         Ident deliveryCategoryId = supplyOption.getDeliveryCategoryId();
         addWarehouseWithCategory(warehouseId, deliveryCategoryId);         
         uniqueDeliveryCategoryIds.add(deliveryCategoryId);
      }
      // Ids are added in HashSet iteration order, not in the order the options arrived.
      _deliveryCategoryIds.addAll(uniqueDeliveryCategoryIds);
      
      
      List<DeliveryCategory.Observable> deliveryCategories = DeliveryCategory.load(_deliveryCategoryIds);
      _entityList.setEntitiesObservables(deliveryCategories);
      // This subscription leads to onEntityListUpdated, which is the only place
      // _deliveryCategories is set.
      _entityList.addObserver(this, true);
   }
   
   @Override
   public boolean isAvailable()
   {
      return _deliveryCategories != null;
   }
   
   @Override
   public void onEntityListUpdated(EntityList<DeliveryCategory> entities)
   {
      _deliveryCategories = entities.getEntities();
      // Sorted with DeliveryCategory.compareTo: by speed sort order first, then by name ignoring
      // case.
      Collections.sort(_deliveryCategories);
      _observable.notifyObservers();
   }
   
   @Override
   public void notifyObserver(GroupedSupplyOptionsObserver observer, int flag, Object param)
   {
      observer.onGroupedSupplyOptionsUpdated(this);
   }
   
   @Override
   public void addObserver(GroupedSupplyOptionsObserver observer, boolean forceUpdate)
   {
      _observable.addObserver(observer);
      
      // An observer added before the categories arrive is not notified now. It hears about them
      // when onEntityListUpdated notifies all observers.
      if (forceUpdate && isAvailable())
      {
         _observable.notifyObserver(observer, 0);
      }
   }

   @Override
   public void removeObserver(GroupedSupplyOptionsObserver observer)
   {
      _observable.removeObserver(observer);
   }
   
   /**
    * Collects the warehouses of every loaded category whose speed is the given one, comparing
    * speeds by identity. A warehouse shared by two such categories appears twice, and the result
    * is empty until the categories are available.
    */
   @Override
   public List<Ident> availableWarehousesWithSpeed(DeliverySpeed speed)
   {
      List<Ident> warehousesForSpeed = new ArrayList<Ident>();
      
      if (_deliveryCategories != null)
      {
         List<Ident> warehouses;
         
         for (DeliveryCategory deliveryCategory : _deliveryCategories)
         {
            if (deliveryCategory.getDeliverySpeed() == speed)
            {
               warehouses = availableWarehousesForDeliveryCategory(deliveryCategory.getId());
               warehousesForSpeed.addAll(warehouses);
            }
         }
      }
      
      return warehousesForSpeed;
   }
   
   @Override
   public List<Ident> availableWarehousesForDeliveryCategory(Ident deliveryCategoryId)
   {
      List<Ident> availableWarehouses;
      WarehouseGroup warehouseGroup = getWarehouseGroup(deliveryCategoryId);
      
      if (warehouseGroup != null)
      {
         // Copies the group's set, so callers can change the list without altering the group. An
         // unknown category gets the immutable empty list instead.
         availableWarehouses = new ArrayList<Ident>(warehouseGroup.getWarehouseIds());
      }
      else
      {
         availableWarehouses = Collections.emptyList();
      }
      
      return availableWarehouses;
   }
   
   @Override
   public List<DeliveryCategory> getDeliveryCategories()
   {      
      // Callers must check isAvailable first, because the field stays null until the first entity
      // list update.
      ValidationUtil.validateNotNull(_deliveryCategories, "_deliveryCategories");
      return _deliveryCategories;
   }
   
   
   private void addWarehouseWithCategory(Ident warehouseId, Ident deliveryCategoryId)
   {
      WarehouseGroup warehouseGroup = getOrCreateWarehouseGroup(deliveryCategoryId);
      warehouseGroup.addWarehouse(warehouseId);
   }
   
   
   private WarehouseGroup getOrCreateWarehouseGroup(Ident deliveryCategoryId)
   {
      WarehouseGroup warehouseGroup = getWarehouseGroup(deliveryCategoryId);
      
      if (warehouseGroup == null)
      {
         warehouseGroup = new WarehouseGroup(deliveryCategoryId);
         _categoryToWarehouseGroups.put(deliveryCategoryId, warehouseGroup);
      }
      
      return warehouseGroup;
   }
   
   
   private WarehouseGroup getWarehouseGroup(Ident deliveryCategoryId)
   {
      return _categoryToWarehouseGroups.get(deliveryCategoryId);
   }

   private final Map<Ident, WarehouseGroup>   _categoryToWarehouseGroups = new HashMap<Ident, WarehouseGroup>();
   private final List<Ident>                  _deliveryCategoryIds = new ArrayList<Ident>();
   private final Observable<GroupedSupplyOptionsObserver>   _observable = new Observable<GroupedSupplyOptionsObserver>(this);
   private final ResourceModelEntityList<DeliveryCategory>  _entityList = new ResourceModelEntityList<DeliveryCategory>();
   
   private List<DeliveryCategory>   _deliveryCategories;
}
