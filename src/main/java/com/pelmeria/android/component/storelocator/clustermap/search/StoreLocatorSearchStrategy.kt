package com.pelmeria.android.component.storelocator.clustermap.search

import com.google.android.gms.maps.model.LatLng
import com.pelmeria.utils.componentfactory.ProductId

/**
 * The one seam of place search: the store locator's search field gets its suggestions and their
 * locations only through this product. [PlacesStoreLocatorSearchStrategy] implements it with
 * Google Places.
 */
@ProductId
interface StoreLocatorSearchStrategy {

    /**
     * Looks up the location of a suggested place; completion is not called when that fails.
     */
    fun fetchPlace(placeId: String, completion: (LatLng) -> Unit)

    /**
     * Suggestions for the text typed so far; completion is not called when the search fails.
     */
    fun fetchPredictions(queryText: String, completion: (List<SearchPrediction>) -> Unit)

    /**
     * Ends the current search session, so the next query starts a new one.
     */
    fun endSession()
}
