/*
 * Computes tiered unit prices: the resource entries are wrapped, sorted by limit, and the per-unit
 * value for a quantity is looked up before totals are multiplied. Every lookup rebuilds and
 * re-sorts the entry list.
 */
package com.pelmeria.android.model.shop.price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A price that depends on the quantity: the entry with the highest limit not above the quantity
 * applies, the first entry below all limits.
 */
public class ScalePrice extends Price {

    /**
     * @return the entries by ascending limit; empty without a resource instance.
     */
    public List<ScalePriceEntry> getScalePriceEntries() {
        // Built anew on each call, so getValue and both getTotalValue methods wrap and sort the
        // entries every time.
        List<ScalePriceEntry> entries = new ArrayList<>();
        Object instance = getInstance();
        if (instance instanceof com.pelmeria.android.resources.price.ScalePrice) {
            com.pelmeria.android.resources.price.ScalePriceEntry[] scalePrices =
                    ((com.pelmeria.android.resources.price.ScalePrice) instance).getScalePrices();
            if (scalePrices != null) {
                for (com.pelmeria.android.resources.price.ScalePriceEntry entry : scalePrices) {
                    entries.add(new ScalePriceEntry(entry.getLimit(), createTempOrNull(entry.getPrice())));
                }
            }
        }
        Collections.sort(entries, (a, b) -> Integer.compare(a.getLimit(), b.getLimit()));
        return entries;
    }

    @Override
    public PriceValue getSingleValue(int quantity) {
        ScalePriceEntry match = null;
        for (ScalePriceEntry entry : getScalePriceEntries()) {
            // Entries are ascending, so the first limit above the quantity ends the search, and
            // the first entry is always taken; e.g. limits 1, 10, 50 with quantity 12 pick 10,
            // with quantity 0 pick 1.
            if (match != null && entry.getLimit() > quantity) {
                break;
            }
            match = entry;
        }
        // No entries, or a matching entry without a price, yields zero.
        return match != null && match.getPrice() != null ? match.getPrice().getValue() : DefaultPriceValue.zero();
    }

    @Override
    public PriceValue getValue() {
        return getSingleValue(1);
    }

    @Override
    public PriceValue getTotalValue(int quantity) {
        return getSingleValue(quantity).multiply(quantity);
    }

    @Override
    public PriceValue getTotalValue(float quantity) {
        // A fractional quantity is rounded up to pick the tier but multiplied exactly, e.g. 9.2
        // uses the tier that applies to 10 and is then multiplied by 9.2.
        return getSingleValue((int) Math.ceil(quantity)).multiply(quantity);
    }
}
