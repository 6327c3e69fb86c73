package com.pelmeria.android.component.storelocator.clustermap.search

/**
 * One suggestion of the place search; an empty [placeId] cannot be looked up.
 */
data class SearchPrediction(val primaryText: String, val secondaryText: String, val placeId: String)
