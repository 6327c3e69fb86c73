package com.pelmeria.android.ifxcore.search.comparators;

/**
 * An order for the keys an attribute search collects.
 */
public interface AttributeComparator {
}
