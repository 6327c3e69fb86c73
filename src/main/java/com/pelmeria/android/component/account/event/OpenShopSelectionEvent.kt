package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event

/**
 * Opens the shop (country) selection.
 */
class OpenShopSelectionEvent : Event
