package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the text search.
 */
class OpenTextSearchEvent : Event
