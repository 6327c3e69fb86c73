/*
 * Entry activity that shows the splash screen, forwards notification payloads or external-call
 * URIs, and triggers the app start. onCreate and onNewIntent both pass their intents through
 * hasNotificationOrExternalCallData and then handleNotificationOrExternalCallData. A notification
 * extra opens MainActivity, while a URI goes to a lazily built UrlCommandHandler. From Android 12
 * on, the content view's pre-draw listener cancels every draw.
 */
package com.pelmeria.android.appstart

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.MainActivity
import com.pelmeria.android.component.externalcall.UrlCommandHandler
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StartActivity::class)
class StartActivity : ActivityBase() {
    /**
     * Built on first access from the factory with baseContext, after which its context is pointed
     * at this activity. That first access happens only when an external-call URI arrives.
     */
    private val urlCommandHandler: UrlCommandHandler by lazy{
        (Factory.instance.create(UrlCommandHandler::class.javaObjectType, baseContext) as UrlCommandHandler).apply {
            context = this@StartActivity
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // When a relaunch carries a payload, the payload is handled and then this activity closes;
        // an intent without one leaves the activity open.
        if(intent != null && hasNotificationOrExternalCallData(intent)) {
            handleNotificationOrExternalCallData(intent)
            finishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before Android 12 the splash is the window theme, which must be set before
        // super.onCreate to take effect; from Android 12 on, the SplashScreen API is installed
        // instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setTheme(R.style.StartTheme)
        }

        super.onCreate(savedInstanceState)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()

            setContentView(R.layout.start_activity)

            val content : View = findViewById(R.id.start_activity_view)!!
            content.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Suppresses drawing so the splash screen stays visible.
                        return false
                    }
                }
            )
        }

        // The payload is handled before the app start decision, so a notification can open
        // MainActivity even when the app start also begins.
        if(hasNotificationOrExternalCallData(intent)) {
            handleNotificationOrExternalCallData(intent)
        }
        if(App.getInstance().shouldStartAppStart) {
            App.getInstance().startAppStart()
        }
        else if (App.getInstance().createdActivities > 1) {
            finishAfterTransition()
        }
    }

    private fun hasNotificationOrExternalCallData(intent: Intent?): Boolean {
        // A null intent makes both checks compare null with null, so the method returns false.
        val hasNotificationData = intent?.getSerializableExtra("notificationExtra") != null
        val hasUrlData = intent?.getParcelableExtra<Uri>("extra_external_call") != null

        return hasNotificationData || hasUrlData
    }

    private fun handleNotificationOrExternalCallData(intent: Intent) {
        // Notification data wins when both extras are present, and a URI the handler cannot handle
        // is dropped without any feedback.
        if(intent.getSerializableExtra("notificationExtra") != null) {
            startMainActivity(intent)
        } else {
            val url = intent.getParcelableExtra<Uri>("extra_external_call")
            if(url != null && urlCommandHandler.canHandle(url)){
                urlCommandHandler.handle(url)
            }
        }
    }

    private fun startMainActivity(intent: Intent) {
        startActivity(createMainActivityIntent(intent))
        // Replaces the default transition with the app-start fade-in and modal-remain animations.
        overridePendingTransition(R.anim.app_start_fade_in, R.anim.app_start_modal_remain)
    }

    private fun createMainActivityIntent(intent: Intent): Intent {
        // MainActivity's class is resolved through the factory instead of being referenced
        // directly.
        val mainActivityClass = Factory.instance.getClass(MainActivity::class.java)
        return Intent(this, mainActivityClass).apply {
            putExtra("notificationExtra", intent.getSerializableExtra("notificationExtra"))
            // SINGLE_TOP hands the intent to an existing MainActivity at the top of the stack via
            // onNewIntent instead of stacking a second one. Only the notification extra is copied
            // across.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
