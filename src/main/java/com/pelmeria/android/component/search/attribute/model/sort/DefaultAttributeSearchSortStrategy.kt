/*
 * Serves both the article and the department sort strategies from one class, keyed on the fixed
 * text-search attribute id and always sorting ascending. For non-empty search text it builds a
 * multi-attribute comparator that holds one prefix comparator over that attribute. Otherwise
 * callers get no comparator.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import android.text.TextUtils
import com.pelmeria.android.component.search.attribute.model.FixedAttributeIds
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIAttributeSortStringWithPrefix
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Products

/**
 * Registers this one class as a singleton product under the commerce path for both the article and
 * the department strategy ids.
 */
@Products(
        Product(isSingleton = true, path = "commerce", productId = ArticleAttributeSearchSortStrategy::class),
        Product(isSingleton = true, path = "commerce", productId = DepartmentAttributeSearchSortStrategy::class))
class DefaultAttributeSearchSortStrategy : ArticleAttributeSearchSortStrategy, DepartmentAttributeSearchSortStrategy {

    private val attributeId: Short = FixedAttributeIds.textSearch

    override fun getAttributeId(): Short {
        return attributeId
    }

    override fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator? {
        // TextUtils.isEmpty treats null and "" alike, so both return null. For "soup", a
        // comparator from createWithPrefix("soup") is attached to the text-search attribute id.
        return if (TextUtils.isEmpty(textSearchValue)) {
            null
        } else {
            JNIMultiAttributeComparator.create().apply {
                addAttributeWithComparator(this@DefaultAttributeSearchSortStrategy.getAttributeId(),
                        JNIAttributeSortStringWithPrefix.createWithPrefix(textSearchValue)
                        as SingleAttributeComparator)
            }
        }
    }

    override fun sortAscending(): Boolean {
        return true
    }
}
