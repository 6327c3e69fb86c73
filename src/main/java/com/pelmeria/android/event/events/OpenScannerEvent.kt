/*
 * Carries nothing but a tracking context, which starts as null and may be set later.
 */
package com.pelmeria.android.event.events

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Opens the barcode scanner.
 */
class OpenScannerEvent : TrackableEvent {
    override var trackContext: TrackContext? = null
}
