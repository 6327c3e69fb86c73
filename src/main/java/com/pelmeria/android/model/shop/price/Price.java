/*
 * Wraps a price resource as an observable model. It exposes the resource's type and fields, a
 * value computed through the app's price engine, and a visibility flag. Observers are held by a
 * lazily created nested Observable, and state changes and currency updates are forwarded to it.
 * adoptObservers moves that observable onto a replacement model, so subscribers survive a model
 * swap. Lookups on the underlying resource instance fall back to null, -1 or 0 when it is not of
 * the expected resource type. createTemp builds temporary models through the core service's model
 * collection.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyListObserver;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class Price extends ResourceModel<Object> implements CurrencyListObserver, ModelObservable<PriceObserver>
{
	public static final int STANDARD_PRICE = 0;
	public static final int REBATE_PRICE = 1;
	public static final int SCALE_PRICE = 2;


	private Observable _observable;
	/**
	 * Starts visible. DefaultPriceLoader and TotalPrice overwrite it later.
	 */
	protected boolean _visible = true;  // All prices are visible as default


	public Price(boolean observeCurrencies)
	{
		// When requested, subscribes this model to the shop's currency list, so onCurrencysUpdated
		// re-notifies observers after currency changes. The no-argument constructor passes false.
		if (observeCurrencies)
		{
			Shop shop = Shop.load();
			shop.getCurrencyList().addObserver(this, false);
		}
	}


	public Price()
	{
		this(false);
	}


	@Override
	public synchronized void adoptObservers(ResourceModel<?> from)
	{
		super.adoptObservers(from);

		// Takes over the other model's observable and points that observable at this model, so
		// existing subscribers are told about the replacement from now on. Subclasses that
		// override setObservable also capture a QuantityPriceObservable here.
		Price fromPrice = (Price)from;
		Observable observable = fromPrice.getObservable();
		setObservable(observable);
		observable.setModel(this);
	}


	// ------------------------------------------------------------------------
	// ModelObservable<PriceObserver> Interface Implementation
	// ------------------------------------------------------------------------

	@Override
	public void addObserver(PriceObserver observer, boolean notify)
	{
		getObservable().addObserver(observer, notify);
	}


	@Override
	public void removeObserver(PriceObserver observer)
	{
		getObservable().removeObserver(observer);
	}


	// ------------------------------------------------------------------------
	// Override of ResourceModel
	// ------------------------------------------------------------------------

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		// Each resource state change is forwarded to every subscriber of the current observable.
		getObservable().notifyOnStateChanged(state);
	}


	// ------------------------------------------------------------------------
	// Static Interface Implementation
	// ------------------------------------------------------------------------

	public static Price createTempOrNull(com.pelmeria.android.resources.price.Price price)
	{
		// A null resource yields null instead of a temporary model.
		return price != null ? createTemp(price) : null;
	}


	protected static Price createTemp(com.pelmeria.android.resources.price.Price price)
	{
		Price result = (Price) CoreService.INSTANCE.getModels().createTempModel(3, price);
		return result;
	}


	// ----------------------------------------------------------------------
	// CurrencyListObserver Interface Implementation
	// ----------------------------------------------------------------------

	@Override
	public void onCurrencysUpdated(List<Currency> currencies)
	{
		// In order to update the price value if a currency has updated we need to update price
		if (isAvailable())
		{
			_observable.notifyObservers();
		}
	}


	// ----------------------------------------------------------------------
	// Public Interface
	// ----------------------------------------------------------------------

	public PriceFields getFields()
	{
		PriceFields result = null;

		Object price = getInstance();

		// Yields null whenever the wrapped instance is not a resource price.
		if (price instanceof com.pelmeria.android.resources.price.Price)
		{
			com.pelmeria.android.resources.price.Price castPrice = (com.pelmeria.android.resources.price.Price) price;
			result = castPrice.getPriceFields();
		}

		return result;
	}


	public Observable getObservable()
	{
		// Created on first use. setObservable, called from adoptObservers and from subclasses, can
		// replace it.
		if (_observable == null)
		{
			_observable = new Observable(this);
		}

		return _observable;
	}


	public PriceValue getSingleValue(int quantity)
	{
		// Returns the unit value regardless of the quantity passed.
		return getValue();
	}


	public PriceValue getTotalValue(int quantity)
	{
		// Scales the unit value by the quantity through PriceValue.multiply.
		PriceValue priceValue = getValue();
		return priceValue.multiply(quantity);
	}
	
	
	
	public PriceValue getTotalValue(float quantity)
	{
		PriceValue priceValue = getValue();
		return priceValue.multiply(quantity);
	}


	public int getType()
	{
		// -1 means the wrapped instance is not a resource price.
		int type = -1;
		Object price = getInstance();

		if (price instanceof com.pelmeria.android.resources.price.Price)
		{
			com.pelmeria.android.resources.price.Price prcPrice = (com.pelmeria.android.resources.price.Price) price;
			type = prcPrice.getType();
		}

		return type;
	}


	/**
	 * A fresh value is built on each call from the raw resource value and the app's current price
	 * engine. Nothing is cached.
	 */
	public PriceValue getValue()
	{
		App app = App.getInstance();
		PriceEngine priceEngine = app.getPriceEngine();

		long value = getRawValue();
		PriceValue priceValue = new DefaultPriceValue(priceEngine, value);
		return priceValue;
	}


	public synchronized boolean isVisible()
	{
		return _visible;
	}


	public void setObservable(Observable observable)
	{
		_observable = observable;
	}

	
	public synchronized void setVisible(boolean visible)
	{
		// Dispatches a state change only when the flag actually flips, which avoids redundant
		// notifications.
		if (_visible != visible)
		{
			_visible = visible;
			dispatchOnStateChanged();
		}
	}


	// ------------------------------------------------------------------------
	// Implementation
	// ------------------------------------------------------------------------

	private long getRawValue()
	{
		// Any other instance, including null, leaves the raw value at 0.
		long value = 0L;
		Object price = getInstance();

		if(price instanceof com.pelmeria.android.resources.price.StandardPrice)
		{
			com.pelmeria.android.resources.price.StandardPrice std = (com.pelmeria.android.resources.price.StandardPrice) price;
			value = std.getValue();
		}
		else if(price instanceof com.pelmeria.android.resources.price.RebatePrice)
		{
			com.pelmeria.android.resources.price.RebatePrice rebate = (com.pelmeria.android.resources.price.RebatePrice) price;
			value = rebate.getValue();
		}

		return value;
	}


	// ------------------------------------------------------------------------
	// Member Classes
	// ------------------------------------------------------------------------

	public static class Observable extends ResourceModelObservable<Price, PriceObserver>
	{
		/**
		 * Maps model events to PriceObserver callbacks.
		 */
		public Observable(Price price)
		{
			super(price);
		}

		@Override
		public void notifyModelUpdated(PriceObserver observer, Price price)
		{
			observer.onPriceUpdated(price);
		}

		@Override
		protected void notifyModelUnavailable(PriceObserver observer, Ident id, int state, int error)
		{
			observer.onPriceUnavailable(id, state, error);
		}

		// ------------------------------------------------------------------------
		// Public Interface
		// ------------------------------------------------------------------------

		public boolean isVisible()
		{
			// Reads through to whichever model is currently bound, and that binding changes when
			// adoptObservers rebinds it.
			return getUnsafeModel().isVisible();
		}


		public void setVisible(boolean visible)
		{
			getUnsafeModel().setVisible(visible);
		}

	}

}
