/*
 * Exposes a currency resource's ISO code and exchange rate as a model that observers follow
 * through a lazily created Observable. Every state change from the base class is forwarded to that
 * Observable. Its Observable overrides only the update callback, which it maps to
 * onCurrencyUpdated.
 */
package com.pelmeria.android.model.shop.currency;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

public class Currency extends ResourceModel<com.pelmeria.android.resources.shop.Currency> 
{
   @Override
   protected void onStateChanged(ResourceModelState state)
   {
      getObservable().notifyOnStateChanged(state);
   }
   
   public String getIso()
   {
      return getInstance().getIso();
   }
   
   public double getExchangeRate()
   {
      return getInstance().getExchangeRate();
   }
   
   public void addObserver(CurrencyObserver observer, boolean forceUpdate)
   {
      getObservable().addObserver(observer, forceUpdate);
   }
   
   public void removeObserver(CurrencyObserver observer)
   {
      getObservable().removeObserver(observer);
   }

   /**
    * Created on first use. onStateChanged also goes through here, so the first state change
    * creates the Observable even before any observer is added.
    */
   public Observable getObservable()
   {
      if (_observable == null)
         _observable = new Observable(this);

      return _observable;
   }
   
   private Observable _observable;
   

   public static class Observable extends ResourceModelObservable<Currency, CurrencyObserver>
   {
      public Observable(Currency currency)
      {
         super(currency);
      }

      
      @Override
      public void notifyModelUpdated(CurrencyObserver observer, Currency currency)
      {
         observer.onCurrencyUpdated(currency);
      }
   }
}
