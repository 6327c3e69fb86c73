package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event

/**
 * Starts the login from the account screen.
 */
class OpenLoginScreenEvent : Event
