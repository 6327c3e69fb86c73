/*
 * A request with no payload whose only state is its tracking context, which starts as null.
 */
package com.pelmeria.android.event.events

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Opens the quick search.
 */
class OpenQuickSearchEvent : TrackableEvent {
    override var trackContext: TrackContext? = null
}
