/*
 * Runs persisted recovery handlers at app start. The handler chain is loaded once in init, and
 * each addHandler, removeHandler or reset stores it again at once. executeRecovery runs the most
 * recently added handler first. When a handler succeeds, it is removed and the chain is persisted
 * before the next handler runs. An empty chain reports true, and the first failure reports false
 * and keeps that entry. For example, with [A, B], B runs first, then A, then completion(true).
 */
package com.pelmeria.android.appstart.recovery

import android.content.Context
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.exception.RecoveryPersistenceException
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

class RestartRecovery(private val persistence: RecoveryPersistence) {
    private val handlerChain: RecoveryHandlerChain
    /**
     * Set when loading failed, and consumed by the next execution.
     */
    private var handlerChainError = false

    init {
        var chain: RecoveryHandlerChain
        try {
            // If nothing was stored, recovery starts with a new empty chain.
            chain = persistence.loadHandlerChain() ?: RecoveryHandlerChain()
            handlerChainError = false
        } catch (e: RecoveryPersistenceException) {
            Log.e("IFXShop", "Error loading recovery handlers: " + e.message)
            handlerChainError = true
            chain = RecoveryHandlerChain()
        } catch (e: Exception) {
            Log.e("IFXShop", "Error loading recovery handlers: " + e)
            handlerChainError = true
            chain = RecoveryHandlerChain()
        }

        handlerChain = chain
    }

    /**
     * Convenience constructor that uses a [DefaultRecoveryPersistence]
     * created from the given [Context].
     */
    constructor(context: Context) : this(DefaultRecoveryPersistence(context))

    fun addHandler(label: String, handler: RecoveryHandler) {
        // The new entry goes to the end, so it will run before all entries added earlier.
        val entry = RecoveryHandlerEntry(label, handler)
        handlerChain.addEntry(entry)

        persistHandlerChain()
    }

    fun hasHandler(label: String): Boolean {
        return handlerChain.hasEntry(label)
    }

    fun removeHandler(label: String) {
        // Removes only the first entry with this label.
        handlerChain.removeEntry(label)
        persistHandlerChain()
    }

    fun executeRecovery(presentationStrategy: PresentationStrategy, completion: (Boolean) -> Unit) {
        executeHandlers(presentationStrategy, completion)
    }

    fun reset() {
        // Entries are removed from the end one by one, and the emptied chain is stored once.
        while (!handlerChain.isEmpty) {
            handlerChain.removeEntry(handlerChain.lastEntry())
        }
        persistHandlerChain()
    }

    private fun persistHandlerChain() {
        persistence.storeHandlerChain(handlerChain)
    }

    private fun executeHandlers(presentationStrategy: PresentationStrategy, recoveryCompletion: (Boolean) -> Unit) {
        // If there was an error loading the handler chain, recovery fails once
        if (handlerChainError) {
            // The flag is cleared, so the next call sees the empty replacement chain and reports
            // true.
            handlerChainError = false
            recoveryCompletion(false)
            return
        }

        //If there are no recovery handlers in the chain
        if (handlerChain.isEmpty) {
            recoveryCompletion(true)
            return
        }

        // Taking the last entry gives last-added, first-run order.
        val entry = handlerChain.lastEntry()
        val executeCompletion: (Boolean) -> Unit = { success: Boolean ->
            if (success) {

                // The entry is removed and stored before the next handler starts, so a later load
                // no longer contains a handler that already succeeded.
                handlerChain.removeEntry(entry)
                persistHandlerChain()
                // Each success recurses into the next handler. If handlers complete synchronously,
                // stack depth grows with the number of entries.
                executeHandlers(presentationStrategy, recoveryCompletion)
            } else {
                // The failed entry stays in the chain and in storage, so it will be retried on the
                // next execution.
                recoveryCompletion(false)
            }
        }
        entry.handler.recover(presentationStrategy, executeCompletion)
    }

    companion object {

        /**
         * Created on first access from the application context, with default persistence.
         */
        val defaultRecovery: RestartRecovery by lazy {
            RestartRecovery(App.getInstance().applicationContext)
        }
    }
}
