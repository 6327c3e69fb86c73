/*
 * Singleton attribute search strategy under the commerce path whose ignored list holds four fixed
 * ids: locked, sort rank, and the article and department parents.
 */
package com.pelmeria.android.component.search.attribute.model.strategy

import com.pelmeria.android.component.search.attribute.model.FixedAttributeIds
import com.pelmeria.utils.componentfactory.Product

@Product(isSingleton = true, path = "commerce", productId = AttributeSearchStrategy::class)
class DefaultAttributeSearchStrategy : AttributeSearchStrategy {

    override val ignoredAttributes = shortArrayOf(
            FixedAttributeIds.locked,
            FixedAttributeIds.sortRank,
            FixedAttributeIds.articleParent,
            FixedAttributeIds.departmentParent)
}
