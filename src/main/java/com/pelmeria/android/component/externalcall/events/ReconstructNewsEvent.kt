package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.shop.news.NewsGroup
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.service.core.CoreService

/**
 * Asks the app to reconstruct the state showing the given news entry.
 */
class ReconstructNewsEvent(private val newsEntryId:Ident) : ReconstructionEvent {
    override var trackContext: TrackContext? = null

    override fun toString(): String {
        return "ReconstructNewsEvent [newsEntryId=$newsEntryId]"
    }

    /**
     * Finds the news group that contains this entry and passes its entry ids, plus the entry's
     * position in them, to completion.
     */
    fun findNewsEntryContext(completion: (Array<Ident>, Int) -> Unit) {
        // 17 is the resource id of news groups
        val newsModelList = CoreService.models.getAllModels<NewsGroup>(17)
        newsModelList.addObserver(object:ResourceModelList.Observer {
            override fun onModelListUpdated(modelList: ResourceModelList<*>) {
                // The observer removes itself once the entry's group is found, so completion runs at
                // most once even if the list updates again.
                val newsGroup = modelList.models.find {
                    it is NewsGroup && it.newsEntryIds.contains(newsEntryId)
                } as? NewsGroup ?: return
                newsModelList.removeObserver(this)
                val newsEntryIds =newsGroup.newsEntryIds
                // For example, ids [a, b, c] with entry b give index 1.
                val currentIndex = newsEntryIds.indexOf(newsEntryId)
                completion(newsEntryIds,currentIndex)
            }
        }, true)
    }
}
