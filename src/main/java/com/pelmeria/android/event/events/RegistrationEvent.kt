package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Asks to open the external registration page.
 */
class RegistrationEvent : Event
