/*
 * Event that carries a parameterless block for its handler to run.
 */
package com.pelmeria.android.component.debuginfo

import com.pelmeria.android.event.Event

class ExecutableEvent(val block: () -> Unit) : Event
