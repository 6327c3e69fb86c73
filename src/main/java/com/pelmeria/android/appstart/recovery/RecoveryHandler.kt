package com.pelmeria.android.appstart.recovery

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

/**
 * Finishes or rolls back an operation that a restart interrupted. [completion] gets whether the
 * recovery succeeded. A handler that is not an IFXDefaultsSerializable is stored by class name and
 * needs a public no-arg constructor.
 */
interface RecoveryHandler {
    fun recover(presentationStrategy: PresentationStrategy, completion: (Boolean) -> Unit)
}
