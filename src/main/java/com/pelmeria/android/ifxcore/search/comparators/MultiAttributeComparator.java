package com.pelmeria.android.ifxcore.search.comparators;

/**
 * Orders keys by several attributes in turn.
 */
public interface MultiAttributeComparator extends AttributeComparator {
}
