/*
 * Default text search strategy: it always targets the fixed text-search attribute id and ignores
 * the given index ids, and the mustMatchSearchPhrase flag selects a string-match criterion or a
 * string-query criterion.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default text search strategy, searches only in text search attribute.
 */
@Product(path = "commerce", productId = AttributeSearchTextSearchStrategy.class)
public class DefaultAttributeSearchTextSearchStrategy implements AttributeSearchTextSearchStrategy {

    @Override
    public SearchCriterion buildCriterionForTextSearchValue(int[] searchIndexIds, String textSearchValue, boolean mustMatchSearchPhrase) {

        SearchCriterion searchCriterion;
        // AttributeSearchCriteriaBuilder always passes false, so criteria built through it take
        // the string-query branch.
        if (mustMatchSearchPhrase) {
            searchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionStringMatch(FixedAttributeIds.INSTANCE.getTextSearch(), textSearchValue);
        } else {
            searchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionStringQuery(FixedAttributeIds.INSTANCE.getTextSearch(), textSearchValue);
        }
        return searchCriterion;

    }

}
