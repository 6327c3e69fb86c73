/*
 * Contract exposing attribute ids, as a ShortArray, named ignoredAttributes.
 */
package com.pelmeria.android.component.search.attribute.model.strategy

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AttributeSearchStrategy {

    val ignoredAttributes: ShortArray
}
