package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's string value matches a query as a StringMatchType says.
 */
public interface StringValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
