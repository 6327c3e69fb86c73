/*
 * Extends the shared track category set with wholesale-specific categories, each a named instance
 * exposed as a static Java field through the companion.
 */
package com.pelmeria.wholesale.service.analytics

import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.utils.collections.enumeration.EnumProduct

@EnumProduct(productId = TrackCategory::class)
open class WHTrackCategory(name: String) : TrackCategory(name) {

    companion object {

        @JvmField
        val QuickSearch = WHTrackCategory("QUICK_SEARCH")
        @JvmField
        val CatalogSelection = WHTrackCategory("CATALOG_SELECTION")
        @JvmField
        val AssortmentSelection = WHTrackCategory("ASSORTMENT_SELECTION")

        @JvmField
        val World = WHTrackCategory("WORLD")
    }

}
