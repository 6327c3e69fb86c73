/*
 * Ties a Store to a map PointOfInterest, so selection code can cast a point back to its store.
 */
package com.pelmeria.android.component.storelocator

import com.google.android.gms.maps.model.LatLng
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest
import com.pelmeria.android.model.shop.store.Store

class StorePoint(
        name: String,
        info: String, location: LatLng,
        var store: Store)
    : PointOfInterest(name, info, location) {

}
