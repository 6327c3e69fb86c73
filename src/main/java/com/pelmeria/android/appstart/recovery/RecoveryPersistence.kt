package com.pelmeria.android.appstart.recovery

/**
 * Stores the chain of pending recovery handlers across restarts.
 */
interface RecoveryPersistence {
    /**
     * Returns null when nothing is stored.
     */
    fun loadHandlerChain(): RecoveryHandlerChain?

    fun storeHandlerChain(handlerChain: RecoveryHandlerChain)
}
