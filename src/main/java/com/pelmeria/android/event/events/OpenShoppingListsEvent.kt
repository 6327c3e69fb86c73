package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the shopping lists.
 */
class OpenShoppingListsEvent : Event
