package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's values relate to a set of values as a SetMatchType says.
 */
public interface MultiValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
