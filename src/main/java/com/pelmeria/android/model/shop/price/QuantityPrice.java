/*
 * Derives a price for a given quantity from a base price. It listens to the base price's
 * observable for state changes, mirrors that state and visibility, and computes its value as the
 * base total for its quantity. On every base change it checks the base's class; if the base is a
 * rebate price, it substitutes itself with a QuantityRebatePrice that adopts its observers. Its
 * own QuantityPriceObservable notifies subscribers when the quantity changes.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

public class QuantityPrice extends Price implements ResourceModelStateChangeListener, QuantityPriceInterface
{
	private static final boolean LOG_DEBUG = false;

	
	private Price.Observable _basePriceObservable;
	private Price _basePrice;
	private QuantityPriceObservable _quantityPriceObservable;
	private int _quantity;

	
	public QuantityPrice(Price price, int quantity)
	{
		this(price.getObservable(), quantity);
		
		// _basePrice is filled here only if the listener callback registered by the delegated
		// constructor has not already set it.
		if (_basePrice == null)
		{
			_basePrice = price;
		}
	}
	

	public QuantityPrice(Price.Observable basePriceObservable, int quantity)
	{
		// Passes false, so the quantity price does not subscribe to currency updates itself.
		super(false);
		_basePriceObservable = basePriceObservable;
		_quantity = quantity;
		// Registered only after the fields are set, because onStateChanged reads _quantity.
		basePriceObservable.addStateChangeListener(this, true);
	}


	public Price getBasePrice()
	{
		return _basePrice;
	}
	
	
	public Observable getBasePriceObservable()
	{
		return _basePriceObservable;
	}


	public Ident getId()
	{
		// The identifier comes from the base price's observable.
		return _basePriceObservable.getId();
	}
	
	
	public QuantityPriceObservable getObservable()
	{
		// Created lazily and also installed as the Price observable, so Price's addObserver and
		// state forwarding use this same instance.
		if (_quantityPriceObservable == null)
		{
			_quantityPriceObservable = new QuantityPriceObservable(this);
			setObservable(_quantityPriceObservable);
		}
		
		return _quantityPriceObservable;
	}
	

	public int getQuantity()
	{
		return _quantity;
	}
	
	
	public PriceValue getValue()
	{
		// Zero until a base price is known. After that it is the base total for the current
		// quantity.
		return _basePrice != null ? _basePrice.getTotalValue(_quantity) : DefaultPriceValue.zero();
	}


	@Override
	public void onStateChanged(ResourceModel<?> model, ResourceModelState state)
	{
		_basePrice = (Price) model;
		// The class check runs before the state is mirrored. When the base is a rebate price, this
		// object is substituted and its observers move to the replacement.
		updateQuantityPriceType(this, _basePrice, _quantity);
		setState(state);

		if (_basePrice != null)
		{
			// Visibility follows the base price, for example when the loader toggles gross-price
			// visibility.
			setVisible(_basePrice.isVisible());
		}
	}


	@Override
	public void setObservable(Observable observable)
	{
		// Keeps the typed field in step when an observable is adopted, so getObservable returns
		// the adopted instance instead of creating a new one.
		if (observable instanceof QuantityPriceObservable )
		{
			_quantityPriceObservable = (QuantityPriceObservable) observable;
		}
		
		super.setObservable(observable);
	}

	
	@Override
	public void setQuantity(int quantity)
	{
		// Only a real quantity change posts a notification to observers.
		if (quantity != _quantity)
		{
			_quantity = quantity;
			getObservable().postNotifyObservers(0);
		}
	}


	@Override
	public String toString()
	{
		String s = "QuantityPrice: quantity=" + _quantity + ", " + getValue();
		return s;
	}


	// ------------------------------------------------------------------------
	// Public Static Methods
	// ------------------------------------------------------------------------

	public static QuantityPriceObservable load(Price.Observable basePriceObservable, int quantity)
	{
		QuantityPrice price = new QuantityPrice(basePriceObservable, quantity);
		QuantityPriceObservable observable = price.getObservable();
		return observable;
	}


	// ------------------------------------------------------------------------
	// Public Static Helper Methods
	// ------------------------------------------------------------------------
	
	public static void updateQuantityPriceType(Price quantityPrice, Price basePrice, int quantity)
	{
		// Compares exact classes. For example, a QuantityPrice whose base turns out to be a
		// RebatePrice needs QuantityRebatePrice, so it is unhooked from the base, rebuilt with the
		// same quantity, substituted, and its observers move to the replacement. When the class
		// already matches, nothing happens.
		boolean isRebatePrice = basePrice instanceof RebatePrice;
		Class<?> requiredClass = isRebatePrice ? QuantityRebatePrice.class : QuantityPrice.class;

		if (!quantityPrice.getClass().equals(requiredClass))
		{
			if (quantityPrice instanceof ResourceModelStateChangeListener)
			{
				// Unhooks the old object from the base first, because the replacement's
				// constructor registers its own listener on the base.
				basePrice.removeStateChangeListener((ResourceModelStateChangeListener) quantityPrice);
			}
			
			Price replacementPrice;
			
			if (isRebatePrice)
			{
				replacementPrice = new QuantityRebatePrice((RebatePrice) basePrice, quantity);
			}
			else
			{
				replacementPrice = new QuantityPrice(basePrice, quantity);
			}

			quantityPrice.substituteBy(replacementPrice);
			replacementPrice.adoptObservers(quantityPrice);
		}
	}

	@Override
	public int getType()
	{
		// Fixed type code instead of the resource's type.
		return 1001;
	}
}
