package com.pelmeria.android.component.storelocator.clustermap.search

import com.google.android.gms.maps.model.LatLng

/**
 * Informs the caller that the user has selected a [SearchPrediction] and an associated
 * location lookup has completed.
 */
interface SearchResultListener {
  /**
   * Called from the place lookup callback, after the search field and predictions were cleared.
   */
  fun onSearchResultFound(location: LatLng)
}
