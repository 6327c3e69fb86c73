/*
 * Sort strategy contract: an attribute id, an optional comparator built from search text, and a
 * sort direction.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator

interface AttributeSearchSortStrategy {
    fun getAttributeId(): Short

    fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator?

    fun sortAscending(): Boolean
}
