/*
 * Article sort strategy keyed on the fixed sort-rank attribute and always sorting ascending. It
 * never builds a text-search comparator, so attributeSortForTextSearchValue returns null for any
 * input.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.android.component.search.attribute.model.FixedAttributeIds
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator

class SortRankAttributeSearchSortStrategy : ArticleAttributeSearchSortStrategy {

    private val attributeId: Short = FixedAttributeIds.sortRank

    override fun getAttributeId(): Short {
        return attributeId
    }

    override fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator? {
        return null
    }

    override fun sortAscending(): Boolean {
        return true
    }
}
