package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a string attribute is compared with the query; passed to the core by ordinal.
 */
public enum StringMatchType {
    /** The value equals the query. */
    MATCH,
    /** The value contains the query's words. */
    QUERY
}
