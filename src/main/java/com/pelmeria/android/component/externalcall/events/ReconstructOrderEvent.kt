package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Asks the app to reconstruct the state showing the given order.
 */
class ReconstructOrderEvent(val orderId: Ident) : ReconstructionEvent {
    /**
     * Starts unset and stays mutable, so a tracking context can be attached after construction.
     */
    override var trackContext: TrackContext? = null

    override fun toString(): String {
        return "ReconstructOrderEvent [orderId=$orderId]"
    }


}
