/*
 * Keeps a live list of all currency models from the CoreService model manager and passes each
 * change of that list on to CurrencyListObserver listeners, together with the full current list.
 * The constructor subscribes to the model list. onModelListUpdated fans the change out through an
 * Observable that was given this object as its notifier, and notifyObserver makes the call for
 * each observer.
 */
package com.pelmeria.android.model.shop.currency;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class CurrencyList implements ResourceModelList.Observer, Observable.Notifier<CurrencyListObserver>
{   
   public CurrencyList()
   {
      ResourceModelManager models = CoreService.INSTANCE.getModels();
      _observable = new Observable<CurrencyListObserver>(this);
      _currencies = models.getAllModels(9);
      _currencies.addObserver(this);
   }
   
   public void addObserver(CurrencyListObserver observer, boolean forceUpdate)
   {
      _observable.addObserver(observer);
      
      // With forceUpdate, the new observer receives the current list at once instead of waiting
      // for the next change to the list.
      if (forceUpdate)
         _observable.notifyObserver(observer, 0);
   }
   
   public void removeObserver(CurrencyListObserver observer)
   {
      _observable.removeObserver(observer);
   }
   
   public List<Currency> getCurrencies()
   {
      return _currencies.getModels();
   }
   
   /**
    * Searches the current models one by one for a matching id. Because currency is reset to null
    * after each miss, it returns null when no id matches, including when the list is empty.
    */
   public Currency getCurrency(Ident currencyId)
   {
      List<Currency> currencies = getCurrencies();
      int i = 0;
      Currency currency = null;
      int n = currencies.size();
      
      while (i < n)
      {
         currency = currencies.get(i);
         
         if (currency.getId().equals(currencyId))
            break;
         
         currency = null;
         ++i;
      }
      return currency;
   }

   @Override
   public void onModelListUpdated(ResourceModelList<?> list)
   {
      _observable.notifyObservers(0);
   }

   @Override
   public void notifyObserver(CurrencyListObserver observer, int flag, Object param)
   {
      observer.onCurrencysUpdated(getCurrencies());      
   }

   private ResourceModelList<Currency> _currencies;
   private Observable<CurrencyListObserver> _observable;
}
