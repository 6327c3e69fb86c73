package com.pelmeria.android.component.storelocator.clustermap

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster

/**
 * Shows points of interest on a map view, merging points that lie close together at the current
 * zoom into one cluster marker. Tapping a cluster zooms in on its points; tapping a point is
 * passed to the listener. The map view's lifecycle follows the owner's calls.
 */
class ClusterMapController(
    context: Context,
    private val mapView: MapView,
    private val markerFactory: ClusterMarkerFactory,
    private val listener: ClusterMapListener
) : OnMapReadyCallback {

    private var map: GoogleMap? = null
    private var pointsOfInterest: List<PointOfInterest> = emptyList()
    private val markers = mutableMapOf<Marker, Cluster>()
    private var myLocationEnabled = false
    private var pendingZoomLocation: LatLng? = null
    private var cameraFitted = false

    fun onCreateView() {
        mapView.onCreate(null)
        mapView.getMapAsync(this)
    }

    fun onStart() {
        mapView.onStart()
        mapView.onResume()
    }

    fun onStop() {
        mapView.onPause()
        mapView.onStop()
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.setOnMarkerClickListener { onMarkerClicked(it) }
        googleMap.setOnMapClickListener { listener.pointOfInterestDeselected() }
        googleMap.setOnCameraIdleListener { updateClusters() }
        setMyLocationEnabled(myLocationEnabled)
        fitCameraToPoints()
        pendingZoomLocation?.let { zoomToLocation(it) }
        listener.onMapReady()
    }

    fun setPointsOfInterest(pointsOfInterest: List<PointOfInterest>) {
        this.pointsOfInterest = pointsOfInterest.toList()
        fitCameraToPoints()
        updateClusters()
    }

    fun setMyLocationEnabled(enabled: Boolean) {
        myLocationEnabled = enabled
        try {
            map?.isMyLocationEnabled = enabled
        } catch (e: SecurityException) {
            Log.w("IFXShop", "My location needs the location permission", e)
        }
    }

    /**
     * Zooms in on the location, as soon as the map is ready.
     */
    fun zoomToLocation(location: LatLng) {
        val map = map
        if (map == null) {
            pendingZoomLocation = location
        } else {
            pendingZoomLocation = null
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, POINT_ZOOM))
        }
    }

    /**
     * The marker of the single point at this location; null while it is part of a cluster.
     */
    fun findMarkerForLocation(location: LatLng): Marker? =
        markers.entries.firstOrNull { (it.value as? PointCluster)?.pointOfInterest?.location == location }?.key

    /**
     * Moves the map so that the marker is not covered by an overlay of this height at the bottom.
     */
    fun ensureMarkerIsVisible(marker: Marker?, overlayHeight: Int) {
        val map = map ?: return
        if (marker == null) return
        val point = map.projection.toScreenLocation(marker.position)
        val visibleHeight = mapView.height - overlayHeight
        if (point.y < 0 || point.y > visibleHeight) {
            map.animateCamera(CameraUpdateFactory.scrollBy(0f, (point.y - visibleHeight / 2).toFloat()))
        }
    }

    private fun onMarkerClicked(marker: Marker): Boolean {
        when (val cluster = markers[marker]) {
            is PointCluster -> listener.pointOfInterestSelected(marker, cluster.pointOfInterest)
            null -> return false
            else -> {
                val bounds = LatLngBounds.builder()
                leaves(cluster).forEach { bounds.include(it.location) }
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), markerFactory.clusterRadius(cluster.size)))
            }
        }
        return true
    }

    /**
     * Shows all points once, when the map and the first points are there.
     */
    private fun fitCameraToPoints() {
        val map = map ?: return
        if (cameraFitted || pointsOfInterest.isEmpty()) return
        cameraFitted = true
        if (pointsOfInterest.size == 1 || mapView.width == 0 || mapView.height == 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pointsOfInterest[0].location, if (pointsOfInterest.size == 1) POINT_ZOOM else OVERVIEW_ZOOM))
        } else {
            val bounds = LatLngBounds.builder()
            pointsOfInterest.forEach { bounds.include(it.location) }
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), mapView.width, mapView.height, markerFactory.clusterRadius(1)))
        }
    }

    /**
     * Each point joins the nearest cluster within the clustering radius (converted to degrees at
     * the current zoom), or starts a cluster of its own; then the markers are replaced.
     */
    private fun updateClusters() {
        val map = map ?: return
        val bounds = map.projection.visibleRegion.latLngBounds
        var degreesPerPixel = (bounds.northeast.longitude - bounds.southwest.longitude) / maxOf(mapView.width, 1)
        if (degreesPerPixel < 0) degreesPerPixel += 360.0 / maxOf(mapView.width, 1)

        val clusters = mutableListOf<Cluster>()
        for (pointOfInterest in pointsOfInterest) {
            val point = PointCluster(pointOfInterest)
            val nearest = clusters.indices.minByOrNull { clusters[it].squaredCenterDistanceToCluster(point) }
            if (nearest != null) {
                val radius = markerFactory.clusterRadius(clusters[nearest].size) * degreesPerPixel
                if (clusters[nearest].squaredCenterDistanceToCluster(point) < radius * radius) {
                    clusters[nearest] = Cluster(clusters[nearest], point)
                    continue
                }
            }
            clusters.add(point)
        }

        markers.keys.forEach { it.remove() }
        markers.clear()
        for (cluster in clusters) {
            val options = MarkerOptions().position(cluster.location)
            if (cluster is PointCluster) {
                options.title(cluster.pointOfInterest.name)
                    .icon(markerFactory.createMapMarkerBitmapDescriptor(cluster.pointOfInterest, false))
            } else {
                options.icon(markerFactory.createClusterMarkerBitmapDescriptor(cluster.size))
            }
            map.addMarker(options)?.let { markers[it] = cluster }
        }
        listener.onClustersUpdated()
    }

    private fun leaves(cluster: Cluster): List<Cluster> =
        if (cluster.isLeaf) listOf(cluster)
        else listOfNotNull(cluster.leftCluster, cluster.rightCluster).flatMap { leaves(it) }

    /**
     * A cluster of one point; copies made when clusters merge keep the point.
     */
    private class PointCluster(val pointOfInterest: PointOfInterest) : Cluster(pointOfInterest.location)

    private companion object {
        const val POINT_ZOOM = 15f
        const val OVERVIEW_ZOOM = 5f
    }
}
