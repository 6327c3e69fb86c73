package com.pelmeria.android.event

import com.pelmeria.android.service.analytics.TrackContext

/**
 * An event that carries the tracking context it was raised in; null until someone sets it.
 */
interface TrackableEvent : Event {
    var trackContext: TrackContext?
}
