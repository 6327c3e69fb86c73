package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's value lies in a range.
 */
public interface RangeValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
