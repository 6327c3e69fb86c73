package com.pelmeria.android.ifxcore.search.criteria;

/**
 * Negates a criterion.
 */
public interface NotSearchCriterion extends SearchCriterion {
}
