/*
 * Builds the search criterion for a link-id text query. It always targets the fixed link-id
 * attribute and chooses exact or prefix matching from the match flag.
 */
package com.pelmeria.android.component.search.attribute.linkId

import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy
import com.pelmeria.android.component.search.attribute.model.FixedAttributeIds
import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion

class LinkAttributeSearchTextSearchStrategy: AttributeSearchTextSearchStrategy {
    override fun buildCriterionForTextSearchValue(indexIds: IntArray, query: String, match: Boolean): SearchCriterion {
        // search for the query in the link id attribute
        val orderCriterion: SearchCriterion
        // The query is passed through as given, with no trimming or case change, so any
        // normalizing has to happen in the caller.
        if (match) {
            // Exact match criterion
            orderCriterion = AttributeSearchCriterionFactory.searchCriterionStringMatch(
                    FixedAttributeIds.getLinkId(), query
            )
        } else {
            // Prefix match
            orderCriterion = AttributeSearchCriterionFactory.searchCriterionStringQuery(
                    FixedAttributeIds.getLinkId(), query
            )
        }
        return orderCriterion
    }

}
