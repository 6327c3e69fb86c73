/*
 * Supplies an ascending sort for link-id searches. Given non-empty search text, it builds a
 * multi-attribute comparator that ranks the link attribute using that text as a prefix.
 */
package com.pelmeria.android.component.search.attribute.linkId

import android.text.TextUtils
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator
import kotlin.properties.Delegates

class LinkAttributeSearchSortStrategy : AttributeSearchSortStrategy {
    /**
     * attributeId must be set before use, or reading it throws. The JvmName keeps its generated
     * getter from clashing with the getAttributeId override.
     */
    @get:JvmName("linkAttributeId") var attributeId by Delegates.notNull<Short>()
    override fun getAttributeId() = attributeId

    override fun sortAscending() = true

    override fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator? {
        // Null or empty text yields no comparator at all, leaving the order to the caller's
        // default.
        if (TextUtils.isEmpty(textSearchValue)) {
            return null
        }
        val mmultiattributecomparator = JNIMultiAttributeComparator.create()
        val sortStringWithPrefixComparator = JNIAttributeSortStringWithPrefix.createWithPrefix(textSearchValue)
        mmultiattributecomparator.addAttributeWithComparator(attributeId, sortStringWithPrefixComparator)
        return mmultiattributecomparator
    }

}
