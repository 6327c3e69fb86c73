/*
 * Finds one order by link id in the shared order model list. search stores the id and the
 * callback, then subscribes. The first update that is not loading unsubscribes and reports the
 * matching order, or null.
 */
package com.pelmeria.android.component.search

import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.service.core.CoreService

class OrderSearch : ResourceModelList.Observer {
    // 103 is the order resource id
    private val orderModelList: ResourceModelList<Order> = CoreService.models.getAllModels<Order>(103)

    var isSearchInProgress = false
        private set

    private lateinit var completion: (Order?) -> Unit
    private lateinit var linkId: String

    fun search(linkId: String, completion: (Order?) -> Unit) {
        isSearchInProgress = true
        this.linkId = linkId
        this.completion = completion

        orderModelList.addObserver(this, true)
    }

    override fun onModelListUpdated(modelList: ResourceModelList<*>) {
        // Updates that arrive while loading are ignored, so the callback fires once, with complete
        // data.
        if (modelList.isLoading) return

        modelList.removeObserver(this)

        isSearchInProgress = false

        if (modelList.models.isNotEmpty()) {
            // Picks the first model whose link id equals the stored one; if nothing matches,
            // firstOrNull gives null.
            completion(modelList.models.firstOrNull { (it as? Order)?.getLinkId() == linkId } as Order?)
        } else {
            completion(null)
        }
    }
}
