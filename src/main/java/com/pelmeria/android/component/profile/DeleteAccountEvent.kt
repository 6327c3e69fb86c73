/*
 * Stateless singleton event that DefaultDeleteAccountEventHandler reacts to by starting deletion.
 */
package com.pelmeria.android.component.profile

import com.pelmeria.android.event.Event

object DeleteAccountEvent : Event
