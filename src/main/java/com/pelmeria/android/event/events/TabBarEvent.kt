package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Shows or hides the tab bar; unless told otherwise it is enabled exactly while it is visible.
 */
class TabBarEvent @JvmOverloads constructor(val isVisible: Boolean, val isEnabled: Boolean = isVisible) : Event
