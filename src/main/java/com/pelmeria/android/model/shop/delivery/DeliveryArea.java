/*
 * Exposes a delivery area resource's name and supply options as a model that observers follow
 * through a lazily created Observable. load fetches the DELIVERY_AREA model for an id from the
 * CoreService model manager and returns that Observable. onStateChanged posts an update
 * notification only when the new state is available. States that are not available post nothing,
 * so observers get no callback from here when loading fails.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class DeliveryArea extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryArea>
{
   public static Observable load(Ident id)
   {
      return ((DeliveryArea)CoreService.INSTANCE.getModels().getModel(ResourceId.DELIVERY_AREA, id)).getObservable();
   }
   
   @Override
   protected void onStateChanged(ResourceModelState state)
   {
      // Observers are told only about available states, so every update they receive can safely
      // read getInstance().
      if (state.isAvailable())   
         getObservable().postNotifyObservers(0);
   }
   
   public Observable getObservable()
   {
      if (_observable == null)
         _observable = new Observable(this);
      
      return _observable;
   }
   
   public void addObserver(DeliveryAreaObserver observer, boolean forceUpdate)
   {
      getObservable().addObserver(observer, forceUpdate);
   }
   
   public void removeObserver(DeliveryAreaObserver observer)
   {
      getObservable().removeObserver(observer);
   }
   
   public String getName()
   {
      return getInstance().getName();
   }
   
   /**
    * The returned list has the element type that GroupedSupplyOptions.init takes.
    */
   public List<SupplyOption> getSupplyOptions()
   {
      return getInstance().getSupplyOptions();
   }
   
   public static class Observable extends ResourceModelObservable<DeliveryArea, DeliveryAreaObserver>
   {
      public Observable(DeliveryArea deliveryArea)
      {
         super(deliveryArea);
      }
      
      @Override
      public void notifyModelUpdated(DeliveryAreaObserver observer, DeliveryArea deliveryArea)
      {
         observer.onDeliveryAreaUpdated(deliveryArea);
      }
   }
   
   private Observable _observable;
}
