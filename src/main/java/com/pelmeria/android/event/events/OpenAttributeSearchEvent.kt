package com.pelmeria.android.event.events

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.model.shop.department.Department
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Opens the attribute search, scoped to the department when one is given and starting with the
 * search text when one is given.
 */
class OpenAttributeSearchEvent(val department: Department?, val searchText: String?) : TrackableEvent {
    override var trackContext: TrackContext? = null
}
