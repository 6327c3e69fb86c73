/*
 * Interface with three mutable Int marker colors and four read-only Int cluster radii and sizes,
 * each large and small.
 */
package com.pelmeria.android.component.storelocator.clustermap

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ClusterMarkerStyle {
  var clusterMarkerBackgroundColor: Int
  var clusterMarkerForegroundColor: Int
  var singleMarkerColor: Int
  val clusterRadiusLarge: Int
  val clusterRadiusSmall: Int
  val clusterSizeLarge: Int
  val clusterSizeSmall: Int
}
