package com.pelmeria.android.ifxcore.search.comparators;

/**
 * Ranks string attribute values by how well they match a query.
 */
public interface AttributeStringMatchComparator {
}
