/*
 * Supplies the default store-locator marker style: cluster and single markers use the theme's
 * accent color with a white foreground. The four dp dimensions are converted to pixels once, when
 * the instance is created.
 */
package com.pelmeria.android.component.storelocator.clustermap

import android.graphics.Color
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.utils.componentfactory.Product

/**
 * Accent-colored markers. Sizes are icon diameters and radii the clustering distances, both in
 * pixels.
 */
@Product(path = "commerce", productId = ClusterMarkerStyle::class)
class DefaultClusterMarkerStyle : ClusterMarkerStyle {
    /**
     * The colors are var, so an instance can be recolored after creation. The dimensions are val
     * and keep the pixel values computed at construction.
     */
    override var clusterMarkerBackgroundColor: Int = AppTheme.getAccentColor()
    override var clusterMarkerForegroundColor: Int = Color.WHITE
    override var singleMarkerColor: Int = AppTheme.getAccentColor()
    override val clusterRadiusLarge: Int = StyleUtil.dpToPixel(64f)
    override val clusterRadiusSmall: Int = StyleUtil.dpToPixel(48f)
    override val clusterSizeLarge: Int = StyleUtil.dpToPixel(48f)
    override val clusterSizeSmall: Int = StyleUtil.dpToPixel(36f)
}
