package com.pelmeria.android.ifxcore.search.comparators;

/**
 * Compares the values of a single attribute.
 */
public interface SingleAttributeComparator {
}
