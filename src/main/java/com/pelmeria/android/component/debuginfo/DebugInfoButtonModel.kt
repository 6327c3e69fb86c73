package com.pelmeria.android.component.debuginfo

import com.pelmeria.android.ui.recycler.EventsItemModel

/**
 * Model for a debug button: a title plus a callback wrapped as an ExecutableEvent, rendered by
 * DebugInfoButtonItem.
 */
class DebugInfoButtonModel(val title: String, event: () -> Unit) : EventsItemModel(ExecutableEvent(event)) {
    init {
        productId = DebugInfoButtonItem::class.java
    }
}
