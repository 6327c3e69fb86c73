package com.pelmeria.android.appstart.restart

import android.content.Intent
import com.pelmeria.android.App
import com.pelmeria.android.appstart.AppStart
import com.pelmeria.android.appstart.StartActivity
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Stopping the app start closes every activity and marks the app start to run again; the launcher
 * activity then starts it in a fresh task.
 */
@Product(path = "commerce", productId = RestartProcess::class)
class DefaultRestartProcess : RestartProcess {

    @Inject
    private lateinit var factory: ComponentFactory

    override fun restartNow(appStart: AppStart) {
        appStart.stop()
        val app = App.getInstance()
        app.startActivity(Intent(app, factory.getClass(StartActivity::class.java))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
