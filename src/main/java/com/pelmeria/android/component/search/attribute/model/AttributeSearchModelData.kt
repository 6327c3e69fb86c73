/*
 * Declares the contract of an attribute search model whose recursive type bound lets observers
 * receive the concrete model type. Attribute changes are reported through didChangeAttribute or
 * didChangeAttributes with optional tracking information, and the model exposes id filters, a text
 * attribute and an analytics context.
 */
package com.pelmeria.android.component.search.attribute.model

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext

interface AttributeSearchModelData<T : AttributeSearchModelData<T>> {
    fun addObserver(observer: AttributeSearchModelDataObserver<T>, notifyNow: Boolean)
    fun removeObserver(observer: AttributeSearchModelDataObserver<T>)

    /**
     * Both id lists are nullable, so callers must handle the case where a list is absent.
     */
    val departmentIds: List<Ident>?
    val articleIds: List<Ident>?

    val textAttribute: TextAttribute

    fun hasActiveAttributes(): Boolean

    fun didChangeAttribute(attribute: Attribute, trackingInformation: AttributeTrackingInformation?)
    fun didChangeAttributes(attributes: List<Attribute>, trackingInformation: AttributeTrackingInformation?)


    val trackCategory: TrackCategory?
    val trackContext: TrackContext?

}
