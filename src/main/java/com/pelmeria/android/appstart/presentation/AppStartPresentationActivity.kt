/*
 * Hosts the app-start presentation's navigation stack. onCreate builds an
 * AppStartPresentationNavigationController and shows its view, inside a floating container on
 * tablets. onStart registers this activity with the shared helper, which then runs queued present
 * and dismiss calls on it; onStop unregisters it. The public methods only forward to the
 * navigation controller.
 */
package com.pelmeria.android.appstart.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.util.restartAppIfFormFactorChanged
import com.pelmeria.ifxshop.R

internal class AppStartPresentationActivity : ActivityBase() {

    private lateinit var navigationController: AppStartPresentationNavigationController
    private val helper = AppStartPresentationHelper.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restartAppIfFormFactorChanged()
        setupContentView()
    }

    override fun onBackPressed() {
        // A back press the controller does not consume closes the whole task, not just this
        // activity.
        if (!navigationController.onBackPressed()) {
            finishAndRemoveTask()
        }
    }

    override fun setContentView(view: View) {
        if (App.getInstance().isTablet()) {
            // for tablets set a floating container comparable to a system dialog.
            setContentView(R.layout.floating_container)
            // This calls the layout-id overload, so it does not recurse; it throws if the layout
            // has no anchor view.
            findViewById<FrameLayout>(R.id.anchor)!!.addView(view)
        } else {
            super.setContentView(view)
        }
    }

    override fun onStart() {
        // Registering first lets the helper finish this activity if the presentation was already
        // stopped, and post its queued operations.
        helper.setActivity(this)
        navigationController.onAppear(ViewControllerTransition.ACTIVITY_START)
        super.onStart()
    }

    override fun onStop() {
        navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP)
        // The helper clears its reference only if it still points at this instance.
        helper.removeActivity(this)
        super.onStop()
    }

    fun replaceCurrentController(viewController: ViewController) {
        navigationController.replaceCurrentViewController(viewController)
    }

    fun dismiss(viewController: ViewController) {
        navigationController.removeViewController(viewController)
    }

    fun present(viewController: ViewController, animated: Boolean) {
        navigationController.addViewController(viewController, animated)
    }

    fun presentModal(viewController: ViewController) {
        navigationController.presentModal(viewController)
    }

    private fun setupContentView() {

        // create navigation controller
        navigationController =
            AppStartPresentationNavigationController()
        // Must run before setContentView, because the view is read with a non-null assertion.
        navigationController.create(App.getInstance(), this, this)
        navigationController.backNavigationIconMode = 0

        // set content view
        setContentView(navigationController.view!!)
    }
}
