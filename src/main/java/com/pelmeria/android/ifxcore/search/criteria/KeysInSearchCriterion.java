package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The key is one of a set of keys.
 */
public interface KeysInSearchCriterion extends SearchCriterion {
}
