package com.pelmeria.android.component.storelocator.clustermap

import com.google.android.gms.maps.model.Marker

/**
 * Told by the [ClusterMapController] about the map and the user's taps.
 */
interface ClusterMapListener {

    /**
     * The map can be used; called once.
     */
    fun onMapReady()

    /**
     * The markers were rebuilt, so earlier markers are gone.
     */
    fun onClustersUpdated()

    /**
     * A single point was tapped.
     */
    fun pointOfInterestSelected(marker: Marker, pointOfInterest: PointOfInterest)

    /**
     * The map outside any marker was tapped.
     */
    fun pointOfInterestDeselected()
}
