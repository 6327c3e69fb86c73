package com.pelmeria.android.component.search.attribute.linkId

import com.pelmeria.android.component.search.SearchEngine
import com.pelmeria.android.component.search.SearchResult
import com.pelmeria.android.component.search.attribute.AttributeSearchExecution
import com.pelmeria.android.component.search.attribute.model.FixedAttributeIds
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil
import com.pelmeria.android.ifxcore.concurrency.AsyncResult
import com.pelmeria.android.ifxcore.search.AttributeSearch

// Limit the number of maximum found results.
private const val MAX_RESULTS = 100

/**
 * Link code lookup.
 */
class LinkSearch(indexId: Int, private val resourceId: Int) : SearchEngine {
    /**
     * Every search runs against this single index.
     */
    private val indexIds: IntArray = intArrayOf(indexId)
    private val linkAttributeSearchSortStrategy: LinkAttributeSearchSortStrategy = LinkAttributeSearchSortStrategy()
    private val linkAttributeSearchTextSearchStrategy: LinkAttributeSearchTextSearchStrategy = LinkAttributeSearchTextSearchStrategy()
    private var currentSearch: AsyncResult<out AttributeSearch>? = null

    /**
     * Prefix search; searchMatch is the exact-match variant.
     */
    override fun search(query: String, resultListener: SearchEngine.SearchEngineResultListener) {
        searchInternally(query, searchMatch = false, resultListener = resultListener)
    }

    override fun searchMatch(query: String, resultListener: SearchEngine.SearchEngineResultListener) {
        searchInternally(query, searchMatch = true, resultListener = resultListener)
    }

    override fun stopSearch() {
        cancel()
    }

    private fun searchInternally(query: String, searchMatch: Boolean, resultListener: SearchEngine.SearchEngineResultListener) {
        // Create the search object.
        val search = AttributeSearchUtil.createWithoutCountOccurrences(indexIds)

        // Construct the search criterion.
        val criterion = linkAttributeSearchTextSearchStrategy.buildCriterionForTextSearchValue(
                indexIds=indexIds, query=query, match=searchMatch
        )
        search.addCriterion(criterion)

        // Maximum number of items to return.
        val itemCount = MAX_RESULTS

        // Set on each search before the strategy is handed on, because its notNull delegate throws
        // when read unset.
        linkAttributeSearchSortStrategy.attributeId = FixedAttributeIds.getLinkId().toShort()
        // Keeps at most MAX_RESULTS keys; the rest are counted by excessKeys and reported as
        // omittedResultCount.
        AttributeSearchUtil.collectKeys(
            query, itemCount, search, linkAttributeSearchSortStrategy
        )

        // Cancel the previous search.
        cancel()

        // Run the search. The callback will return the results to be processed.
        currentSearch = AttributeSearchExecution.execute(search, object: AttributeSearchExecution.Completion {
            // Keys are read from the captured search object rather than from result.
            override fun complete(result: AsyncResult<out AttributeSearch>?) {
                // A null or cancelled result reaches no listener, so the caller receives nothing
                // for this search.
                if (result == null || result.isCanceled) {
                    return
                }

                // Create the result.
                val searchResult = SearchResult()

                // Add core search result.
                searchResult.addIds(resourceId, search.collectedKeys().idents)

                // Add excess keys.
                searchResult.omittedResultCount = search.excessKeys()

                // Give result to the caller.
                resultListener.onSearchResultsAvailable(searchResult)
            }
        })
    }

    /**
     * Does nothing when no search is pending.
     */
    private fun cancel() {
        currentSearch?.cancel()
        currentSearch = null
    }
}
