/*
 * Writes a price into a price TextView and, when a second view exists, writes a rebate price's old
 * value into a struck-through view. The controller observes one Price.Observable at a time and
 * registers itself for the user's price visibility when it is created. Updates store the price and
 * call updateView, which shows a visible price and otherwise falls back to reset. Hiding the
 * currency takes effect on the next update.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.ifxshop.R;

public class PriceController implements PriceObserver, PriceVisibilityListener {
	protected static final boolean LOG_DEBUG = false;

	private Context _context;
	private boolean _hideCurrency;
	private Price _price;
	private Price.Observable _priceObservable;
	private TextView _priceView;
	private TextView _rebatePriceView;

	public PriceController(Context context, TextView priceView) {
		// Wrapping an existing view leaves no rebate view, so the old value of a rebate is never
		// shown.
		init(context, priceView, null);
	}

	public PriceController(Context context, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating into the parent attaches the layout and returns the parent, so both views are
		// looked up beneath it.
		View view = mInflater.inflate(R.layout.article_price, parent);

		TextView priceView = (TextView) view.findViewById(R.id.price);
		TextView rebatePriceView = (TextView) view.findViewById(R.id.rebateprice);

		init(context, priceView, rebatePriceView);
	}

	public void onPriceUnavailable(Ident id, int state, int error) {
		reset();
		_priceView.setText(R.string.resource_unavailable_placeholder);
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
		boolean visibility = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
		// Only the current price view is toggled; the rebate view's visibility is left to
		// updateView and reset.
		_priceView.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	public void setHideCurrency(boolean hideCurrency) {
		_hideCurrency = hideCurrency;
	}

	public void setPrice(Price.Observable priceObservable) {
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}

		reset();
		_priceObservable = priceObservable;

		if (priceObservable != null) {
			priceObservable.addObserver(this, true);
		}
	}

	protected void reset() {
		_price = null;
		_priceView.setText(null);

		Resources res = _context.getResources();
		// The default text color is restored here because updateView switches to the price color
		// for rebates.
		int color = res.getColor(android.R.color.primary_text_light);
		_priceView.setTextColor(color);

		if (_rebatePriceView != null) {
			_rebatePriceView.setText(null);
			// Strike-through is ORed into the existing paint flags, so the view's other flags are
			// kept.
			_rebatePriceView.setPaintFlags(_rebatePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			_rebatePriceView.setVisibility(View.GONE);
		}
	}

	protected void updateView() {
		if (_price != null && _price.isVisible()) {
			Price basePrice = _price;

			// The value is read from the outer price before unwrapping. A wrapper's own value is
			// therefore what is shown, and only the rebate check uses the base price.
			PriceValue priceValue = basePrice.getValue();

			while (basePrice instanceof NestedPrice) {
				basePrice = ((NestedPrice) basePrice).getBasePrice();
			}

			String price = _hideCurrency ? priceValue.getFormattedValue() : priceValue.getFormattedValueWithCurrency();
			_priceView.setText(price);

			// Without a rebate view, a rebate base price is shown like any other price.
			if (basePrice instanceof RebatePrice && _rebatePriceView != null) {
				priceValue = ((RebatePrice) basePrice).getOldValue();

				String rebatePrice = _hideCurrency ? priceValue.getFormattedValue() : priceValue
						.getFormattedValueWithCurrency();

				_rebatePriceView.setText(rebatePrice);
				_rebatePriceView.setVisibility(View.VISIBLE);

				Resources res = _context.getResources();

				int color = res.getColor(R.color.price_color);
				_priceView.setTextColor(color);
			}
		} else {
			reset();
		}
	}

	private void init(Context context, TextView priceView, TextView rebatePriceView) {
		_context = context;
		_priceView = priceView;
		_rebatePriceView = rebatePriceView;
		_hideCurrency = false;

		App.getInstance().getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
	}
}
