/*
 * Base contract for the position add and edit controllers: a view controller that receives an
 * analytics category and context and may hold a quantity picker listener.
 */
package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.common.positionedit.QuantityPickerListener
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext

interface QuantityPickerContainerController: ViewController {
    fun setTrackInfo(category: TrackCategory, context: TrackContext)

    var quantityPickerListener: QuantityPickerListener?
}
