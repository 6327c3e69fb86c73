package com.pelmeria.android.component.storelocator.clustermap.cluster

import com.google.android.gms.maps.model.LatLng

/**
 * Simple implementation of a cluster, which is either a point of interest (impl as leaf node) or the merge of two
 * clusters impl as binary tree of clusters.
 */
open class Cluster : Cloneable {
  var parentCluster: Cluster? = null
  var location: LatLng
  var leftCluster: Cluster? = null
  var rightCluster: Cluster? = null
  var size: Int

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }

  // Creates a POI cluster
  constructor(location: LatLng) {
    this.location = location
    size = 1
  }

  // Creates a merge of two clusters
  constructor(leftCluster: Cluster, rightCluster: Cluster) {
    val leftSize = leftCluster.size
    val rightSize = rightCluster.size
    size = leftSize + rightSize

    // Weight clusters by their size, doubling the weight of the larger one
    var leftWeight = leftSize
    var rightWeight = rightSize
    if (rightWeight > leftWeight) {
      rightWeight *= 2
    } else if (rightWeight < leftWeight) {
      leftWeight *= 2
    }
    // Example: sizes 3 and 1 give weights 6 and 1, total 7, so the merged location lies 6/7 of the
    // way toward the left cluster.
    val totalWeight = rightWeight + leftWeight

    // Calculate merged cluster position
    val newLat = leftCluster.location.latitude / totalWeight * leftWeight + rightCluster.location.latitude / totalWeight * rightWeight
    val newLng = leftCluster.location.longitude / totalWeight * leftWeight + rightCluster.location.longitude / totalWeight * rightWeight
    location = LatLng(newLat, newLng)
    try {
      // Object.clone is shallow, so each stored child still shares its own children and parent
      // references with the original.
      this.leftCluster = leftCluster.clone() as Cluster
      this.rightCluster = rightCluster.clone() as Cluster
    } catch (e: CloneNotSupportedException) {
      // If cloning fails, the children stay null while size and location are already set.
      e.printStackTrace()
    }
  }

  /**
   * Only a single point has size 1, so any merge of two clusters is never a leaf.
   */
  val isLeaf: Boolean
    get() = size == 1

  // Uses a simple pythagorean lat/lng distance instead of a geodesic distance function.
  fun squaredCenterDistanceToCluster(cluster: Cluster): Double {
    val clusterLatLng = cluster.location
    val latDiff = location.latitude - clusterLatLng.latitude
    val lngDiff = location.longitude - clusterLatLng.longitude
    return latDiff * latDiff + lngDiff * lngDiff
  }
}
