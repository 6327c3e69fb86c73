package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's value equals a value.
 */
public interface EqualValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
