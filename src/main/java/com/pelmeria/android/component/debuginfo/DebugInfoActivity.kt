/*
 * Activity that hosts a navigation controller whose first view controller is a
 * DebugInfoViewController from the factory. A CloseEvent reaching the navigation controller
 * finishes the activity. onStart and onStop forward appear and disappear transitions to the
 * navigation controller. On tablets every content view is wrapped in a floating container.
 */
package com.pelmeria.android.component.debuginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.common.navigation.NavigationController
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

/**
 * This activity shows the debug information view controller.
 *
 * @see DebugInfoViewController
 */
class DebugInfoActivity : ActivityBase() {

    // ui

    private lateinit var navigationController: NavigationController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigationController = DefaultNavigationController(false)
        // Returns true only for CloseEvent, marking it handled; other events are reported as not
        // handled.
        navigationController.setEventHandler(EventHandler { event ->
            if (event is CloseEvent) {
                finish()
                true
            } else {
                false
            }
        })
        navigationController.setBackNavigationIconMode(3)

        val app = App.getInstance()
        // The navigation controller must be created before its view is read on the next line.
        navigationController.create(app, this, this)

        setContentView(navigationController.view)

        // add view controller
        navigationController.addViewController(Factory.instance.create(DebugInfoViewController::class.java, this))
    }

    override fun onStart() {
        super.onStart()

        navigationController.onAppear(ViewControllerTransition.ACTIVITY_START)
    }

    override fun onStop() {

        // Disappearance is forwarded before the activity's own stop handling runs.
        navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP)
        super.onStop()
    }

    /**
     * Overridden so every content view, including the navigation view set in onCreate, goes
     * through the tablet check.
     */
    override fun setContentView(view: View?) {
        // add to floating container if it is a tablet
        if (app.isTablet) {
            // On tablets the given view is placed inside the anchor of the floating layout, and
            // that layout becomes the content.
            val rootView = LayoutInflater.from(this).inflate(R.layout.floating_container, null)
            val anchor = rootView.findViewById<ViewGroup>(R.id.anchor)
            anchor.addView(view)
            super.setContentView(rootView)
        } else {
            super.setContentView(view)
        }
    }
}
