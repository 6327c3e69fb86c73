/*
 * Rebate counterpart of QuantityPrice. It derives current and old totals for a quantity from a
 * RebatePrice base and mirrors the base's state and visibility through a state-change listener.
 * When a base change arrives whose model is not a rebate price, updateQuantityPriceType swaps this
 * object for a plain QuantityPrice that adopts its observers.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

public class QuantityRebatePrice extends RebatePrice implements ResourceModelStateChangeListener, QuantityPriceInterface
{
	private Price.Observable _basePriceObservable;
	private RebatePrice _basePrice;
	private QuantityPriceObservable _quantityPriceObservable;
	private int _quantity;

	
	public QuantityRebatePrice(RebatePrice basePrice, int quantity)
	{
		this(basePrice.getObservable(), quantity);
		
		// _basePrice is filled here only if the listener callback registered by the delegated
		// constructor has not already set it.
		if (_basePrice == null)
		{
			_basePrice = basePrice;
		}
	}
	

	public QuantityRebatePrice(Price.Observable basePriceObservable, int quantity)
	{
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
		return _basePriceObservable.getId();
	}
	
	
	public QuantityPriceObservable getObservable()
	{
		if (_quantityPriceObservable == null)
		{
			_quantityPriceObservable = new QuantityPriceObservable(this);
			setObservable(_quantityPriceObservable);
		}
		
		return _quantityPriceObservable;
	}
	
	
	@Override
	public PriceValue getOldValue()
	{
		// The base's old total for the current quantity, or zero before a base is known.
		return _basePrice != null ? _basePrice.getOldTotalValue(_quantity) : DefaultPriceValue.zero();
	}


	@Override
	public int getQuantity()
	{
		return _quantity;
	}
	
	
	@Override
	public PriceValue getValue()
	{
		return _basePrice != null ? _basePrice.getTotalValue(_quantity) : DefaultPriceValue.zero();
	}


	@Override
	public void onStateChanged(ResourceModel<?> model, ResourceModelState state)
	{
		// Make sure we have the expected base price 
		
		Price basePrice = (Price) model;
		// The class check runs first. _basePrice is replaced only by RebatePrice instances, so a
		// non-rebate base keeps the last rebate base here.
		QuantityPrice.updateQuantityPriceType(this, basePrice, _quantity);
		
		if (basePrice instanceof RebatePrice) 
		{
			_basePrice = (RebatePrice) basePrice;
		}
		
		setState(state);

		if (_basePrice != null)
		{
			setVisible(_basePrice.isVisible());
		}
	}


	@Override
	public void setObservable(Observable observable)
	{
		// Keeps the typed field in step when an observable is adopted, so getObservable reuses it.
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
		String s = "QuantityRebatePrice: quantity=" + _quantity + ", " + getValue();
		return s;
	}


	@Override
	public int getType()
	{
		// Fixed type code instead of the resource's type.
		return 1002;
	}
}
