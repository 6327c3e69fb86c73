package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.utils.componentfactory.ProductId

/**
 * Product id of the sort strategy for department results.
 */
@ProductId
interface DepartmentAttributeSearchSortStrategy : AttributeSearchSortStrategy
