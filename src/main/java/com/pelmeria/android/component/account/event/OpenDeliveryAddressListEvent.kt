package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event

/**
 * Opens the list of delivery addresses.
 */
class OpenDeliveryAddressListEvent : Event
