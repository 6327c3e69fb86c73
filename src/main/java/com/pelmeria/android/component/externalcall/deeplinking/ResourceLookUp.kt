/*
 * Resolves a parsed deep link to a resource id and model key, reporting through an asynchronous
 * callback. Article, department and news links search a link index with the first captured key,
 * while order links go through OrderSearch. A null result means nothing was found.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.android.component.search.OrderSearch
import com.pelmeria.android.component.search.SearchResult
import com.pelmeria.android.component.search.attribute.linkId.LinkSearch
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = ResourceLookUp::class, path = "commerce")
@ProductId
class ResourceLookUp {
    private val orderSearch: OrderSearch = OrderSearch()

    // Indexed resources are searched by (index id, resource id)
    fun find(regexParserResult: RegexParserResult, completion: (ResourceLookUpResult?) -> Unit) {
        // Only the first captured key is used, so the matching pattern must capture at least one
        // group.
        when (regexParserResult.resourceName) {
            "article" -> {
                val linkId = regexParserResult.keys.first()
                // The resource ids passed here match those that createEvent in DeepLinkUrlCommand
                // maps to events: article 2, department 5 and news 18.
                findIndexedResource(1, 2, linkId, completion)
            }

            "department" -> {
                val linkId = regexParserResult.keys.first()
                findIndexedResource(2, 5, linkId, completion)
            }

            "news" -> {
                val linkId = regexParserResult.keys.first()
                findIndexedResource(4, 18, linkId, completion)
            }

            "order" -> {
                findOrder(regexParserResult.keys, completion)
            }
        }
    }

    private fun findIndexedResource(
            indexId: Int,
            resourceId: Int,
            key: String,
            completion: (ResourceLookUpResult?) -> Unit) {
        val linkSearch = LinkSearch(indexId, resourceId)
        try {
            linkSearch.searchMatch(key) { keys: SearchResult ->
                val ids = keys.getIds(resourceId)

                when {
                    // When several ids match the key, only the first one is reported.
                    ids.isNotEmpty() -> completion(ResourceLookUpResult(resourceId, ids[0]))
                    else -> completion(null)
                }
            }
        } catch (e: IllegalStateException) {
            // No link attribute to search by (an anonymous user has no synced catalog): nothing is found.
            completion(null)
        }
    }

    private fun findOrder(keys: List<String>, completion: (ResourceLookUpResult?) -> Unit) {
        // A search that is already running is neither queued nor waited for; this call reports not
        // found right away.
        if (this.orderSearch.isSearchInProgress) {
            completion(null)
            return
        }

        this.orderSearch.search(keys.first()) { order ->
            when (order) {
                null -> completion(null)
                else -> completion(ResourceLookUpResult(103, order.id))
            }
        }
    }
}
