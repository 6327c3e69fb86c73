package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How an attribute's values must relate to the given set; passed to the core by ordinal.
 */
public enum SetMatchType {
    /** They share at least one value. */
    INTERSECTION,
    /** They contain all values. */
    SUPERSET
}
