package com.pelmeria.android.component.storelocator.clustermap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Icons of the map markers.
 */
@ProductId
interface ClusterMarkerFactory {

    /**
     * The icon of a single point; a selected point is drawn larger.
     */
    fun createMapMarkerBitmapDescriptor(pointOfInterest: PointOfInterest, selected: Boolean): BitmapDescriptor

    /**
     * The icon of a cluster: a disc with the number of its points.
     */
    fun createClusterMarkerBitmapDescriptor(size: Int): BitmapDescriptor

    /**
     * Points within this distance (in pixels) of a cluster of the given size join it.
     */
    fun clusterRadius(size: Int): Int
}
