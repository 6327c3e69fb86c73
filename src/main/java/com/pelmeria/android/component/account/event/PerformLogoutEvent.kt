package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event

/**
 * Logs the user out.
 */
class PerformLogoutEvent : Event
