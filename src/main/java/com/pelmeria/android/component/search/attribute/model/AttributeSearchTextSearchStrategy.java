package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Strategy which builds the search criterion for a text search.
 */
@ProductId
public interface AttributeSearchTextSearchStrategy {

    /**
     * Implementations decide how searchIndexIds are used; the default one ignores them.
     */
    SearchCriterion buildCriterionForTextSearchValue(int[] searchIndexIds, String textSearchValue, boolean mustMatchSearchPhrase);

}
