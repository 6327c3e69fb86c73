package com.pelmeria.android.appstart.restart

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.App
import com.pelmeria.android.appstart.AppStart
import com.pelmeria.android.appstart.StartActivity
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Stopping the app start closes every activity and marks the app start to run again; the launcher
 * activity then starts it in a fresh task. This waits until the main thread has run what it has queued already (a
 * logout's role change and sync results rebuild the shell), which still finds the core service running.
 */
@Product(path = "commerce", productId = RestartProcess::class)
class DefaultRestartProcess : RestartProcess {

    @Inject
    private lateinit var factory: ComponentFactory

    override fun restartNow(appStart: AppStart) {
        // Posted first, so that the idle handler is added on a main thread that has something to run.
        Handler(Looper.getMainLooper()).post {
            Looper.myQueue().addIdleHandler {
                appStart.stop()
                val app = App.getInstance()
                app.startActivity(Intent(app, factory.getClass(StartActivity::class.java))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                false
            }
        }
    }
}
