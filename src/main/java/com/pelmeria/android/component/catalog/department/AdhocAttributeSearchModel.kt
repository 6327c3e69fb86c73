/*
 * Holds the state of an ad hoc attribute search: the attribute list and the latest article and
 * department ids from AttributeSearch. doInitialSearchWithAttributes stores the attributes and
 * starts an occurrence count. Its results are applied only when updateResults is true. Later
 * attribute changes rerun the count over the stored list and always apply the results. Applying
 * the results stores the ids and posts a notification, and each observer receives this model
 * through onAttributeSearchModelUpdated.
 */
package com.pelmeria.android.component.catalog.department

import com.pelmeria.android.component.search.attribute.model.Attribute
import com.pelmeria.android.component.search.attribute.model.AttributeSearch
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelDataObserver
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation
import com.pelmeria.android.component.search.attribute.model.TextAttribute
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext

internal class AdhocAttributeSearchModel(override val trackCategory : TrackCategory?, override val trackContext : TrackContext?,
                                private val attributeSearch : AttributeSearch) :
    AttributeSearchModelData<AdhocAttributeSearchModel>,
    Observable.Notifier<AttributeSearchModelDataObserver<AdhocAttributeSearchModel>> {

    /**
     * This stays null until the first result callback, and it is null again when a result reports
     * null ids.
     */
    override var articleIds : List<Ident>? = null
    override var departmentIds : List<Ident>? = null
    override val textAttribute : TextAttribute = TextAttribute()
    /**
     * The list starts empty and is replaced only by doInitialSearchWithAttributes.
     */
    private var attributes : List<Attribute> = listOf<Attribute>()

    private val observable = Observable<AttributeSearchModelDataObserver<AdhocAttributeSearchModel>>(this)


    /// ----------- Observer Methods -----------


    override fun addObserver(observer: AttributeSearchModelDataObserver<AdhocAttributeSearchModel>, notifyNow: Boolean) {
        // The observer is registered before any immediate notification, so it is already
        // registered when it gets its first callback.
        observable.addObserver(observer)
        if (notifyNow) {
            // Only this observer is notified. The what value 0 is not read by notifyObserver.
            observable.notifyObserver(observer, 0)
        }
    }

    override fun removeObserver(observer: AttributeSearchModelDataObserver<AdhocAttributeSearchModel>) {
        observable.removeObserver(observer)
    }

    override fun notifyObserver(observer: AttributeSearchModelDataObserver<AdhocAttributeSearchModel>, what: Int, message: Any?) {
        // what and message are ignored, so every notification just passes the whole model.
        observer.onAttributeSearchModelUpdated(this)
    }

    override fun hasActiveAttributes(): Boolean {
        // Returns false when the list is empty or no attribute has a selected value.
        return attributes.any { it.hasSelectedValues() }
    }

    override fun didChangeAttribute(attribute: Attribute, trackingInformation: AttributeTrackingInformation?) {
        // A single change is wrapped in a list so that both entry points share one path.
        didChangeAttributes(listOf(attribute), trackingInformation )
    }

    override fun didChangeAttributes(attributes: List<Attribute>, trackingInformation: AttributeTrackingInformation?) {
        // The count runs over the list stored by doInitialSearchWithAttributes, and the results
        // always go to updateResultsAndNotify.
        attributeSearch.updateOccurrenceCount(this.attributes, null, ::updateResultsAndNotify)
    }

    fun doInitialSearchWithAttributes(attributes: List<Attribute>, updateResults: Boolean) {
        this.attributes = attributes
        // When updateResults is false there is no listener, so this count leaves the ids and the
        // observers untouched.
        val resultListener = if (updateResults) ::updateResultsAndNotify else null
        attributeSearch.updateOccurrenceCount(attributes, null, resultListener)
    }

    /**
     * totalMatches and excessKeysCount are not read. Only the two id lists are stored.
     */
    private fun updateResultsAndNotify(articleIds: List<Ident>?, departmentIds: List<Ident>?, totalMatches: Int, excessKeysCount: Int) {
        this.articleIds = articleIds
        this.departmentIds = departmentIds;
        // The ids are stored before posting, so observers read the new values from the model they
        // receive.
        observable.postNotifyObservers()
    }
}
