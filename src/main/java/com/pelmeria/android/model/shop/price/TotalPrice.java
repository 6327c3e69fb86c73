/*
 * Sums a list of observed prices into one value. The total counts as available only when every
 * listed price is available and at least one is an ordinary price. setPrices swaps the observed
 * list. Each update or unavailability callback recomputes the total, visibility and availability
 * through the app's price engine and dispatches a state change when something differs.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.List;

public class TotalPrice extends Price implements PriceObserver
{
	private static final boolean LOG_DEBUG = false;

	
	private List<Price.Observable> _prices;
	private PriceValue _value;
	/**
	 * Cached result of the last update, returned by isAvailable.
	 */
	private boolean _allPricesAvailable;


	public TotalPrice()
	{
		super(false);
	}


	// ------------------------------------------------------------------------
	// Public Interface
	// ------------------------------------------------------------------------

	@Override
	public int getError()
	{
		// Error 8 whenever the total is not available, otherwise 0.
		int result = isAvailable() ? 0 : 8;
		return result;
	}


	@Override
	public PriceValue getValue()
	{
		PriceValue result = _value != null ? _value : DefaultPriceValue.zero();
		return result;
	}


	@Override
	public boolean isAvailable()
	{
		return _allPricesAvailable;
	}


	public synchronized void setPrices(List<Price.Observable> prices)
	{
		// Remove current observers if any

		if (_prices != null)
		{
			// Detaches from the old list first, so stale prices no longer trigger updates.
			for (Price.Observable observable : _prices)
			{
				observable.removeObserver(this);
			}
		}

		// Observe new prices

		_prices = prices;

		if (prices != null && !prices.isEmpty())
		{
			for (Price.Observable observable : prices)
			{
				observable.addObserver(this, true);
			}
		}
		else  // no prices to be observed
		{
			// A null or empty list produces no callbacks, so update runs directly. No price is
			// added and normalPricesAvailable stays false, so the total becomes unavailable.
			update();
		}
	}


	// ------------------------------------------------------------------------
	// PriceObserver Interface Implementation
	// ------------------------------------------------------------------------

	@Override
	public void onPriceUnavailable(Ident ident, int state, int error)
	{
		update();
	}


	@Override
	public void onPriceUpdated(Price price)
	{
		update();
	}


	@Override
	public String toString()
	{
		String s = "TotalPrice: " + (_prices != null ? _prices.size() : "null") + " prices, " + getValue();
		return s;
	}


	// ------------------------------------------------------------------------
	// Implementation
	// ------------------------------------------------------------------------

	private synchronized void update()
	{
		App app = App.getInstance();
		PriceEngine priceEngine = app.getPriceEngine();
		PriceValueCalculator valueCalculator = new PriceValueCalculator(priceEngine);
		boolean allPricesVisible = true;
		boolean pricesUpdating = false;
		boolean allPricesAvailable = true;
		boolean normalPricesAvailable = false;

		if (_prices != null)
		{
			for (Price.Observable priceObservable : _prices)
			{
				ResourceModelState state = priceObservable.getState();

				if (state.isAvailable())
				{
					Price price = priceObservable.getModel();

					if (price != null)
					{
						PriceValue priceValue = price.getValue();
						valueCalculator.add(priceValue);
						allPricesVisible &= price.isVisible();
						normalPricesAvailable |= isNormalPrice(price);
					}
				}
				else
				{
					// Stop at the first price that is not available
					allPricesAvailable = false;
					// A state that is neither available nor unavailable counts as still updating.
					// The loop stops at the first such price.
					pricesUpdating = !state.isUnavailable();
					break;
				}
			}
		}

		// Check whether we shall return a normal total price
		// --> if not, we consider all prices unavailable in order to avoid displaying part of the prices

		allPricesAvailable &= !pricesUpdating && allPricesAvailable && normalPricesAvailable;

		// Set new price value and visibility

		PriceValue priceValue = valueCalculator.getResult();

		// Nothing is dispatched while any price is updating, so the previous total stays.
		// Otherwise a change in value, visibility or availability dispatches, and a zero raw total
		// always does.
		if ((!pricesUpdating)
				&& ((priceValue.getRawValue() == 0) || (!priceValue.equals(_value)) || (_visible != allPricesVisible) || (_allPricesAvailable != allPricesAvailable)))
		{
			_value = priceValue;
			_visible = allPricesVisible;
			_allPricesAvailable = allPricesAvailable;
			dispatchOnStateChanged();
		}
	}


	private boolean isNormalPrice(Price price)
	{
		/* Resolve any nesting price */

		while (price instanceof NestedPrice)
		{
			NestedPrice nestedPrice = (NestedPrice) price;
			price = nestedPrice.getBasePrice();
		}

		/* Is it a "special" price */

		boolean result = !(price instanceof NoPrice)
				&& !(price instanceof OnRequestPrice)
				&& !(price instanceof FreePrice);

		return result;
	}


	@Override
	public int getType()
	{
		// Fixed type code instead of the resource's type.
		return 1003;
	}
}
