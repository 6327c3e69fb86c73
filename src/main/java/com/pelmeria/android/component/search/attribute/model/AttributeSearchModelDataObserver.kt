/*
 * Receives update callbacks that carry the model's own concrete type, as fixed by the recursive
 * bound.
 */
package com.pelmeria.android.component.search.attribute.model

interface AttributeSearchModelDataObserver<T : AttributeSearchModelData<T>> {
    fun onAttributeSearchModelUpdated(model: T)
}
