package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the store locator map.
 */
class OpenStoreLocatorEvent : Event
