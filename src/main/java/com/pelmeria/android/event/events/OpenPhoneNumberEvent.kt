package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Dials the phone number.
 */
data class OpenPhoneNumberEvent(val phoneNumber: String?) : Event
