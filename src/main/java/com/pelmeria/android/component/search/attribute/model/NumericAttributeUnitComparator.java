package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;

import java.util.Comparator;

/**
 * Orders units so that the best one for a value comes first: the largest scale that still shows
 * the value as at least 1, else the smallest scale. Example: 1500 with scales 1 and 1000 puts
 * 1000 first ("1.5 km").
 */
public class NumericAttributeUnitComparator implements Comparator<AttributeScaleEntry> {

    private final long _value;

    public NumericAttributeUnitComparator(long value) {
        _value = Math.abs(value);
    }

    @Override
    public int compare(AttributeScaleEntry a, AttributeScaleEntry b) {
        boolean aFits = a.getScale() <= _value;
        boolean bFits = b.getScale() <= _value;
        if (aFits != bFits) {
            return aFits ? -1 : 1;
        }
        // Among fitting units the largest wins, among the others the smallest.
        return aFits ? Long.compare(b.getScale(), a.getScale()) : Long.compare(a.getScale(), b.getScale());
    }
}
