package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's values contain a value.
 */
public interface ContainedValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
