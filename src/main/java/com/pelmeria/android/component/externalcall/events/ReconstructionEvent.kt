package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.event.TrackableEvent

/**
 * Marker interface for events that ask the app to reconstruct a state.
 */
interface ReconstructionEvent : TrackableEvent
