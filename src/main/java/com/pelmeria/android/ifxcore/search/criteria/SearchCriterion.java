package com.pelmeria.android.ifxcore.search.criteria;

/**
 * A condition the keys of an index search must meet.
 */
public interface SearchCriterion {
}
