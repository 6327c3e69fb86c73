package com.pelmeria.android.ifxcore.search.criteria;

/**
 * The attribute's string value is close to a query (Levenshtein distance by query length).
 */
public interface ApproxStringValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
