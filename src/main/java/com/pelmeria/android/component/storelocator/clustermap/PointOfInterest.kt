/*
 * Serializable point of interest with a mutable name, info text and map location, ordered by name
 * without regard to case.
 */
package com.pelmeria.android.component.storelocator.clustermap

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.util.Locale

open class PointOfInterest(var name: String, var info: String, var location: LatLng) : Serializable, Comparable<PointOfInterest> {
  /**
   * Both names are lowercased with Locale.ROOT so the order doesn't depend on the device locale;
   * "apple" sorts before "Banana", though raw comparison would put 'B' first.
   */
  override fun compareTo(other: PointOfInterest): Int {
    return name.lowercase(Locale.ROOT).compareTo(other.name.lowercase(Locale.ROOT))
  }

  companion object {
    private const val serialVersionUID = 4816064020483561766L
  }
}
