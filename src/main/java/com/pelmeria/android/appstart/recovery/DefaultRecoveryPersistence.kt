/*
 * Saves the recovery handler chain as one object under a fixed key in the IFXDefaults store built
 * from the context, and reads it back from that key.
 */
package com.pelmeria.android.appstart.recovery

import android.content.Context
import com.pelmeria.utils.defaults.IFXDefaults

class DefaultRecoveryPersistence(context: Context) : RecoveryPersistence {
    private val defaults = IFXDefaults.ifx(context)

    override fun loadHandlerChain(): RecoveryHandlerChain? {
        // A stored value of another type makes this cast throw ClassCastException;
        // RestartRecovery's generic catch turns that into one failed recovery.
        return defaults.getObject(DEFAULT_KEY) as RecoveryHandlerChain?
    }

    override fun storeHandlerChain(handlerChain: RecoveryHandlerChain) {
        defaults.putObject(DEFAULT_KEY, handlerChain)
    }

    companion object {

        private const val DEFAULT_KEY = "DefaultRecoveryPersistence.recoveryChain"
    }
}
