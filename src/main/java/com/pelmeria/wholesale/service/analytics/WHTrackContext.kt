/*
 * Adds wholesale track contexts to the shared set, exposing them as static Java fields; the values
 * are built as TrackContext instances.
 */
package com.pelmeria.wholesale.service.analytics

import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.utils.collections.enumeration.EnumProduct

@EnumProduct(productId = TrackContext::class)
open class WHTrackContext(name: String) : TrackContext(name) {

    companion object {
        @JvmField
        val QuickSearch = TrackContext("QUICK_SEARCH")
        @JvmField
        val World = TrackContext("WORLD")
    }

}
