/*
 * Shows a clustered store map with a store-detail overlay, turning each Store that has a
 * geolocation into a StorePoint marker. assemble must run before onCreateView, which builds the
 * ClusterMapController that the lifecycle hooks and setStores rely on. Selection state lives in
 * selectedMarker and selectedPointOfInterest. Map and overlay callbacks both go through
 * selectMarker and deselectCurrentMarker, which swap marker icons, feed the overlay and notify
 * storeMapListener. selectStore only records a pending choice, which is applied once onMapReady
 * zooms to it and onClustersUpdated finds its marker.
 */
package com.pelmeria.android.component.storelocator

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapController
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapListener
import com.pelmeria.android.component.storelocator.clustermap.ClusterMarkerFactory
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest
import com.pelmeria.android.component.storelocator.storeoverlay.StoreOverlayController
import com.pelmeria.android.component.storelocator.storeoverlay.StoreOverlayListener
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
@Product(path = "commerce", productId = StoreMapViewController::class)
open class StoreMapViewController : ViewControllerBase(), ComponentAssembly,
        ClusterMapListener, StoreOverlayListener {

    private lateinit var clusterMapController : ClusterMapController
    private lateinit var clusterMarkerFactory : ClusterMarkerFactory
    private lateinit var storeOverlayController: StoreOverlayController
    /**
     * Rebuilt by setStores; selectStore searches only what it currently holds.
     */
    private val pointsOfInterest = mutableListOf<PointOfInterest>()
    private lateinit var trackContext: TrackContext
    var storeMapListener : StoreMapListener? = null

    /**
     * Forwarded to the overlay on each assignment, so it can only be set after assemble has
     * created storeOverlayController, otherwise the lateinit access throws.
     */
    var mode : StoreMapControllerMode = StoreMapControllerMode.StoreLocator
        set(value) {
            field = value
            storeOverlayController.storeMapMode = field
        }

    /**
     * Set together by selectMarker and cleared together by deselectCurrentMarker; the point may be
     * held while the marker is still null, waiting for onClustersUpdated.
     */
    private var selectedMarker : Marker? = null
    private var selectedPointOfInterest : PointOfInterest? = null


    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        clusterMarkerFactory = factory.create(ClusterMarkerFactory::class.java)
        storeOverlayController = factory.create(StoreOverlayController::class.java)
        // Registering as listener routes overlay collapse, hide and store taps back to this
        // controller.
        storeOverlayController.storeOverlayListener = this
    }

    override fun onCreate() {
        super.onCreate()
        // Reads the trackContext extra, passing TrackContext.Account alongside the key; the cast
        // below throws if the extra holds another type.
        val context : Any = IntentUtil.getSerializableExtra(intent, "trackContext", TrackContext.Account )
        trackContext = (context as TrackContext)
    }


    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        val view = layoutInflater.inflate(R.layout.storelocator, null)
        // Uses the factory from assemble and this controller as ClusterMapListener, so cluster and
        // selection callbacks arrive below.
        clusterMapController = ClusterMapController(
                context!!,
                view.findViewById(R.id.storelocator_map),
                clusterMarkerFactory,
                this)
        clusterMapController.onCreateView()

        storeOverlayController.initialize(view.findViewById(R.id.storelocator_overlay), this)

        // Runs after the map controller exists, since enabling the location layer goes through it.
        setupMyLocationEnabled(clusterMapController)
        return view
    }

    override fun onAppear() {
        super.onAppear()
        // Paired with onStop in onDisappear; the app view is tracked every time the screen
        // appears.
        clusterMapController.onStart()
        app!!.tracker.trackAppView(TrackCategory.StoreLocator, trackContext)
    }

    override fun onDisappear() {
        clusterMapController.onStop()
        super.onDisappear()
    }

    override fun onDestroy() {
        clusterMapController.onDestroy()
        super.onDestroy()
    }

    /**
     * Reclustering can yield a different marker for the same place, so the remembered point's
     * marker is looked up by location and the highlight reapplied; a null result keeps the point
     * selected with no marker.
     */
    override fun onClustersUpdated() {
        selectedPointOfInterest?.let {
            selectMarker(clusterMapController.findMarkerForLocation(it.location), it)
        }
    }

    /**
     * Zooms to a store chosen through selectStore before the map had loaded.
     */
    override fun onMapReady() {
        selectedPointOfInterest?.let {
            clusterMapController.zoomToLocation(it.location)
        }
    }

    override fun pointOfInterestDeselected() {
        deselectCurrentMarker()
        storeOverlayController.hide()
    }

    override fun pointOfInterestSelected(marker: Marker, pointOfInterest: PointOfInterest) {
        // Restores the previous marker's icon first; only StorePoint selections are kept, and any
        // other point leaves nothing selected.
        deselectCurrentMarker()

        when(pointOfInterest) {
            is StorePoint -> {
                selectMarker(marker, pointOfInterest)
            }
        }
    }

    override fun onOverlayCollapsed(height: Int) {
        // Passes the overlay height so the map can keep the selected marker clear of the collapsed
        // overlay.
        clusterMapController.ensureMarkerIsVisible(selectedMarker, height)
    }

    override fun onOverlayHidden() {
        deselectCurrentMarker()
    }

    override fun onStoreSelected(store: Store) {
        // Overlay taps are forwarded with true, whereas map selections in selectMarker use the
        // one-argument call.
        storeMapListener?.onStoreSelected(store, true)
    }

    fun selectStore(storeId: Ident) {
        // An id with no matching StorePoint sets the pending selection to null; call after
        // setStores, since the list is searched as it stands.
        selectedPointOfInterest = pointsOfInterest.find {
            (it as? StorePoint)?.store?.id == storeId
        } as? StorePoint
    }

    fun setStores(stores : List<Store>) {
        pointsOfInterest.clear()
        // Stores whose address has no location are skipped, e.g. three stores with one lacking a
        // location yield two points.
        for (store in stores) {
            val geoLocation = store.address.location
            when(geoLocation) {
                null -> { }
                else -> {
                    pointsOfInterest.add(StorePoint(store.name, "",
                            LatLng(geoLocation.location.latitude, geoLocation.location.longitude),
                            store))

                }
            }
        }
        // With no located stores the map controller is not called, so it keeps whatever points it
        // had.
        if (pointsOfInterest.isEmpty()) {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", "No existing stores with a geolocation")
            }
        } else {
            clusterMapController.setPointsOfInterest(pointsOfInterest)
        }
    }


    protected fun setupMyLocationEnabled(clusterMapController : ClusterMapController) {
        val hasFineLocationPermission = ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Either permission is enough to enable the location layer.
        if (hasCoarseLocationPermission || hasFineLocationPermission) {
            clusterMapController.setMyLocationEnabled(true)
        }
        else {
            val permissions = arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            // Request code 101; the callback enables location only when the first result, the
            // coarse permission, is granted.
            activity!!.requestPermissions(permissions, 101) { requestCode, permissions, grantResults ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    clusterMapController.setMyLocationEnabled(true)
                }
            }
        }
    }


    private fun deselectCurrentMarker() {
        // The icon reset and onStoreDeselected call need both a marker and a point; the fields are
        // cleared in every case.
        if (selectedMarker != null && selectedPointOfInterest != null) {
            val bitmapDescriptor =
                    clusterMarkerFactory.createMapMarkerBitmapDescriptor(selectedPointOfInterest!!, false)
            // Only a visible marker gets its unselected icon back.
            if (selectedMarker!!.isVisible) {
                selectedMarker!!.setIcon(bitmapDescriptor)
            }
            storeMapListener?.let {
                (selectedPointOfInterest as? StorePoint)?.store?.let {
                    storeMapListener!!.onStoreDeselected(it)
                }
            }
        }
        selectedMarker = null
        selectedPointOfInterest = null
    }


    private fun selectMarker(marker: Marker?, pointOfInterest: PointOfInterest?) {
        // Both values are stored first, even if null, so onClustersUpdated can retry later;
        // highlighting, overlay content and the listener call need both.
        selectedMarker = marker
        selectedPointOfInterest = pointOfInterest
        if (selectedMarker != null && selectedPointOfInterest != null) {
            val bitmapDescriptor =
                    clusterMarkerFactory.createMapMarkerBitmapDescriptor(selectedPointOfInterest!!, true)
            selectedMarker!!.setIcon(bitmapDescriptor)
            // A point that is not a StorePoint sets the overlay store to null.
            storeOverlayController.store = (selectedPointOfInterest as? StorePoint)?.store
            storeMapListener?.let {
                (selectedPointOfInterest as? StorePoint)?.store?.let {
                    storeMapListener!!.onStoreSelected(it)
                }
            }
        }
    }


}
