package com.pelmeria.android.ifxcore.search.criteria;

/**
 * At least one of several criteria is met.
 */
public interface OrSearchCriterion extends SearchCriterion {
}
