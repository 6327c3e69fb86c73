/*
 * Exposes a delivery category resource's name and delivery speed as an observable, sortable model.
 * The static load methods fetch DELIVERY_CATEGORY models from the CoreService model manager, one
 * at a time or as a batch, and hand back their lazily created Observables. Observers are notified
 * only when the state becomes available. compareTo gives the order that
 * DefaultGroupedSupplyOptions uses to sort its categories.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.List;

public class DeliveryCategory extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryCategory> implements Comparable<DeliveryCategory>
{
   @Override
   public int compareTo(DeliveryCategory another)
   {
      // Example: sort orders 1 and 2 make Double.compare return -1, so this category comes first
      // whatever the names. Equal sort orders fall back to a name comparison that ignores case.
      double speedDiff = Double.compare(getDeliverySpeed().getSortOrder(), another.getDeliverySpeed().getSortOrder());
      int speedSort = getName().compareToIgnoreCase(another.getName());
      return speedDiff == 0 ? speedSort : (int)speedDiff;
   }
   
   public static Observable load(Ident deliveryCategoryId)
   {
      return ((DeliveryCategory)CoreService.INSTANCE.getModels().getModel(ResourceId.DELIVERY_CATEGORY, deliveryCategoryId)).getObservable();
   }
   
   /**
    * Registers with forceUpdate true and returns nothing, so the caller must keep the observer to
    * remove it later through load(id).removeObserver.
    */
   public static void load(Ident deliveryCategoryId, DeliveryCategoryObserver observer)
   {
      load(deliveryCategoryId).addObserver(observer, true);
   }
   
   /**
    * Returns an empty list for null or empty ids without asking the model manager. Otherwise it
    * does one batch lookup on an ArrayList copy of the ids and collects one Observable per
    * returned model, in the order the manager returns them.
    */
   public static List<Observable> load(List<Ident> ids)
   {
      List<Observable> modelObservables = new ArrayList<Observable>();
      
      if (ids != null && ids.size() > 0)
      {
         ArrayList<Ident> idArray = new ArrayList<Ident>(ids);
         
         List<DeliveryCategory> deliveryCategorys = CoreService.INSTANCE.getModels().<DeliveryCategory>getModels(ResourceId.DELIVERY_CATEGORY, idArray).getModels();         
         
         for (DeliveryCategory deliveryCategory : deliveryCategorys)
         {
            modelObservables.add(deliveryCategory.getObservable());
         }
      }
      
      return modelObservables;
   }
   
   @Override
   protected void onStateChanged(ResourceModelState state)
   {
      // States that are not available post nothing here.
      if (state.isAvailable())   
         getObservable().postNotifyObservers(0);
   }
   
   public Observable getObservable()
   {
      if (_observable == null)
         _observable = new Observable(this);
      
      return _observable;
   }
   
   public void addObserver(DeliveryCategoryObserver observer, boolean forceUpdate)
   {
      getObservable().addObserver(observer, forceUpdate);
   }
   
   public void removeObserver(DeliveryCategoryObserver observer)
   {
      getObservable().removeObserver(observer);
   }
   
   public String getName()
   {
      return getInstance().getName();
   }
   
   public DeliverySpeed getDeliverySpeed()
   {
      return getInstance().getDeliverySpeed();
   }
   
   public static class Observable extends ResourceModelObservable<DeliveryCategory, DeliveryCategoryObserver>
   {
      public Observable(DeliveryCategory deliveryRate)
      {
         super(deliveryRate);
      }
      
      @Override
      public void notifyModelUpdated(DeliveryCategoryObserver observer, DeliveryCategory deliveryRate)
      {
         observer.onDeliveryCategoryUpdated(deliveryRate);
      }      
   }
   
   private Observable _observable;
}
