/*
 * Lazily fetches the shared Price model for one identifier from the core model registry and keeps
 * the model's visibility flag in step with the user's gross-price visibility setting. The first
 * call to load registers this object as a visibility listener, caches the current setting and
 * pushes it onto the price. Later calls return the same observable. When the setting changes,
 * onPriceVisibilityChanged writes the new flag to the model only if it differs from the cached
 * one.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

public class DefaultPriceLoader implements PriceLoader, PriceVisibilityListener
{
	private App _app;
	private Ident _ident;
	private Price.Observable _priceObservable;
	/**
	 * Cached gross-price visibility. Incoming changes are compared against it so that repeated
	 * equal notifications leave the model alone.
	 */
	private boolean _priceVisible;

		
	public DefaultPriceLoader(Ident ident)
	{
		_app = App.getInstance();
		_ident = ident;
	}

	
	// ------------------------------------------------------------------------
	// PriceLoader Interface Implementation
	// ------------------------------------------------------------------------
	
	@Override
	public Price.Observable loadPrice(PriceObserver observer)
	{
		Price.Observable observable = load();
		// Subscribes the caller on the shared observable, which every other caller of this loader
		// also receives.
		observable.addObserver(observer, true);
		
		return observable;		
	}

	@Override
	public Price.Observable loadPrice()
	{
		Price.Observable observable = load();
		
		return observable;
	}

	
	// ------------------------------------------------------------------------
	// PriceVisibilityListener Interface Implementation
	// ------------------------------------------------------------------------
	
	@Override
	public void onPriceVisibilityChanged(PriceVisibility priceVisibility)
	{
		boolean visible = priceVisibility.getVisibility().getGrossPricesVisible();
		
		// Equal notifications are dropped, so the model's setVisible and its state dispatch run
		// only on a real flip.
		if (visible != _priceVisible)
		{
			_priceVisible = visible;
			updatePrice();
		}
	}

	
	// ----------------------------------------------------------------------
	// Implementation
	// ----------------------------------------------------------------------

	public Price.Observable load()
	{
		// Only the first call resolves the model and registers the listener. Without this guard,
		// each call would add this loader as a visibility listener again.
		if (_priceObservable == null)
		{
			/* Get PriceVisibility model from User model
			*  and start to monitor the current price visibility */

			PriceVisibility priceVisibility = _app.getUser_2().getPriceVisibility();
			// The setting is read before registering, so _priceVisible holds the current value
			// even if no change event ever arrives.
			_priceVisible = priceVisibility.getVisibility().getGrossPricesVisible();
			priceVisibility.addPriceVisibilityListener(this);

			/* Get Price model */

			_priceObservable = ((Price) CoreService.INSTANCE.getModels().getModel(ResourceId.PRICE, _ident)).getObservable();

			/* Update price visibility */

			updatePrice();

		}

		return _priceObservable;
	}


	private void updatePrice()
	{
		// A visibility event can arrive after registration but before _priceObservable is
		// assigned. In that case only the cached flag is stored, and load applies it through its
		// own updatePrice call.
		if (_priceObservable != null)
		{
			Price price = _priceObservable.getUnsafeModel();
			price.setVisible(_priceVisible);
		}
	}
}
