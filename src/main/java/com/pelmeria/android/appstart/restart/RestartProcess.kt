package com.pelmeria.android.appstart.restart

import com.pelmeria.android.appstart.AppStart
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Restarts the app: stops what the app start started and runs the app start again.
 */
@ProductId
interface RestartProcess {
    fun restartNow(appStart: AppStart)
}
