package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event

/**
 * Opens the choice of which prices (gross, net, both, none) are shown.
 */
class OpenPriceVisibilitySelectionEvent : Event
