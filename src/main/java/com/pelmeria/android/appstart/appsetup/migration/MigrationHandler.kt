/*
 * Contract for checking stored state at startup and saving the current state.
 */
package com.pelmeria.android.appstart.appsetup.migration

import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface MigrationHandler {
    fun migrate(resetHandler: ResetHandler, completion: (success: Boolean) -> Unit)
    fun storeState()
}
