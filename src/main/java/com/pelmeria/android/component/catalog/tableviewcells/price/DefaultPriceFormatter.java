/*
 * Turns a price into display strings for the current price and the struck-out old price. update
 * clears both strings and works only on a visible price, unwrapping any chain of NestedPrice to
 * its innermost base price. The outer price decides whether an explicit quantity is known, while
 * the base price decides the kind of display: on request, scale or rebate. A scale price is
 * resolved to one entry, either the one matching the quantity or the last one, and a rebate on
 * that entry yields the old price. The results stay in fields until the next update.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.QuantityPriceInterface;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = PriceFormatter.class)
public class DefaultPriceFormatter implements PriceFormatter {
	/**
	 * getQuantityForPrice returns this when the price carries no quantity of its own. Callers then
	 * fall back to the unit quantity or to the last scale entry.
	 */
	private static final int UNKNOWN_QUANTITY = -1;

	protected String _formattedOldPrice;
	protected String _formattedPrice;
	protected Unit _priceDisplayUnit;
	@Inject
	private Context _context;

	public String getFormattedOldPrice() {
		return _formattedOldPrice;
	}

	public String getFormattedPrice() {
		return _formattedPrice;
	}

	public void update(Price price, Unit priceDisplayUnit) {
		// Because this runs first, a price that is not visible leaves both getters returning null.
		// The display unit from an earlier call is kept.
		reset();

		if (price.isVisible()) {
			_priceDisplayUnit = priceDisplayUnit;

			Price basePrice = price;

			// getBasePrice is followed until a price that is not nested is reached, so a rebate
			// wrapped in several layers is still found.
			while (basePrice instanceof NestedPrice) {
				basePrice = ((NestedPrice) basePrice).getBasePrice();
			}

			_formattedPrice = getFormattedPrice(price, basePrice);
			updateOldPrice(price, basePrice);
		}
	}

	protected String getFromPriceText(String formattedPrice) {
		return _context.getString(R.string.scale_price_from_price, formattedPrice);
	}

	protected String formatWithCurrency(PriceValue priceValue) {
		return priceValue.getFormattedValueWithCurrency();
	}

	protected void reset() {
		_formattedOldPrice = null;
		_formattedPrice = null;
	}

	private int getQuantityForPrice(Price price) {
		return price instanceof QuantityPriceInterface ? (((QuantityPriceInterface) price).getQuantity()) : UNKNOWN_QUANTITY;
	}

	protected void updateOldPrice(Price price, Price basePrice) {
		_formattedOldPrice = null;

		if (basePrice instanceof RebatePrice) {
			_formattedOldPrice = getRebatePriceOldPriceText(price, (RebatePrice) basePrice);
		} else if (basePrice instanceof ScalePrice) {
			_formattedOldPrice = getScalePriceOldPriceText(price, (ScalePrice) basePrice);
		}
	}

	private String getRebatePriceOldPriceText(Price price, RebatePrice rebatePrice) {
		int quantity = getQuantityForPrice(price);
		// Example: a price with quantity 5 uses 5. Without a quantity, a display unit with
		// quantity 100 gives the old total for 100, and no unit gives 1.
		int priceQuantity = quantity != UNKNOWN_QUANTITY ? quantity : getUnitQuantity();

		return formatWithCurrency(rebatePrice.getOldTotalValue(priceQuantity));
	}

	private String getScalePriceOldPriceText(Price price, ScalePrice scalePrice) {
		Price bestEntryPrice = getBestScalePriceEntryPrice(scalePrice, getQuantityForPrice(price));
		String formattedOldPrice = null;

		if (bestEntryPrice instanceof RebatePrice) {
			formattedOldPrice = getRebatePriceOldPriceText(price, (RebatePrice) bestEntryPrice);

			// Without an explicit quantity the old price came from the last scale entry, so it is
			// shown as a "from" text, like the current price.
			if (!(price instanceof QuantityPriceInterface)) {
				formattedOldPrice = getFromPriceText(formattedOldPrice);
			}
		}

		return formattedOldPrice;
	}

	private Price getBestScalePriceEntryPrice(ScalePrice scalePrice, int quantity) {
		List<ScalePriceEntry> entries = scalePrice.getScalePriceEntries();
		// With no quantity the last entry in the list is used, the same entry that
		// getFormattedPrice shows as the from price.
		ScalePriceEntry bestPriceEntry = quantity != UNKNOWN_QUANTITY
				? getMatchingScalePriceEntry(entries, quantity)
				: entries.get(entries.size() - 1);

		return bestPriceEntry.getPrice();
	}

	/**
	 * Expects entries ordered by ascending limit. It returns the last entry whose limit does not
	 * exceed the quantity, and falls back to the first entry when even that entry's limit is
	 * higher. Example with limits 1, 10 and 50: quantity 12 gives the entry at 10, quantity 50
	 * gives the entry at 50, and quantity 0 gives the entry at 1. An empty list makes get(0)
	 * throw.
	 */
	private ScalePriceEntry getMatchingScalePriceEntry(List<ScalePriceEntry> entries, int quantity) {
		ScalePriceEntry match = entries.get(0);

		for (ScalePriceEntry entry : entries) {
			if (entry.getLimit() > quantity) {
				break;
			}

			match = entry;
		}

		return match;
	}

	protected String getFormattedPrice(Price price, Price basePrice) {
		String formattedPrice;

		// An on-request price shows a fixed text instead of a value, as PricePerUnitController
		// does. Otherwise an explicit quantity takes priority over scale handling, even when the
		// base price is a scale price.
		if (basePrice instanceof OnRequestPrice) {
			formattedPrice = _context.getString(R.string.price_on_request);
		} else if (price instanceof QuantityPriceInterface) {
			formattedPrice = formatWithCurrency(price.getValue());
		} else if (basePrice instanceof ScalePrice) {
			Price bestScalePriceEntryPrice = getBestScalePriceEntryPrice((ScalePrice) basePrice, UNKNOWN_QUANTITY);
			formattedPrice = getFromPriceText(formatWithCurrency(bestScalePriceEntryPrice.getValue()));
		} else {
			// A plain price is shown as the total for the display unit's quantity, or for 1 when
			// no unit is set.
			formattedPrice = formatWithCurrency(price.getTotalValue(getUnitQuantity()));
		}

		return formattedPrice;
	}

	private int getUnitQuantity() {
		// Both the current and the old price read this, so the two texts refer to the same
		// quantity.
		return _priceDisplayUnit != null ? _priceDisplayUnit.getQuantity() : 1;
	}
}
