package com.pelmeria.android.appstart.presentation

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.ifxshop.R

internal class AppStartPresentationNavigationController(animateFirstView: Boolean = true) :
    DefaultNavigationController(animateFirstView) {

    /**
     * Callers only see their own controllers, but the stack holds the ContainerViewController
     * wrapping each one presented modally or as a replacement. addController keeps these two maps
     * in step and is the only place that adds to them.
     */
    private val containerForController = mutableMapOf<ViewController, ContainerViewController>()
    private val controllerForContainer = mutableMapOf<ContainerViewController, ViewController>()

    private lateinit var animationModalForwardIn: Animation
    private lateinit var animationModalBackOut: Animation
    private lateinit var animationModalRemain: Animation
    private lateinit var animationFadeIn: Animation

    init {
        hasNavigationBar = false
    }

    override fun removeViewController(viewController: ViewController) {
        // A wrapped controller is translated to its container, which is the object actually on
        // the stack; a controller added unwrapped is removed as it is.
        super.removeViewController(containerForController[viewController] ?: viewController)
    }

    override fun loadAnimations() {
        super.loadAnimations()
        context.let {
            animationModalForwardIn = AnimationUtils.loadAnimation(it, R.anim.app_start_modal_push_up)
            animationModalBackOut = AnimationUtils.loadAnimation(it, R.anim.app_start_modal_push_down)
            animationModalRemain = AnimationUtils.loadAnimation(it, R.anim.app_start_modal_remain)
            animationFadeIn = AnimationUtils.loadAnimation(it, R.anim.app_start_fade_in)
        }
    }

    fun replaceCurrentViewController(viewController: ViewController) {
        when (val currentViewController = currentViewController) {
            is ContainerViewController -> {
                // Identity check: presenting the controller already shown changes nothing.
                if (currentViewController.viewController !== viewController) {
                    // The setter swaps the shown view first (the old controller disappears, the new
                    // one appears). The map still holds the old inner controller, so the removal
                    // below returns the old one, which is then destroyed. The container stays on
                    // the stack.
                    currentViewController.viewController = viewController

                    // remove old viewController
                    controllerForContainer.remove(currentViewController)?.let {
                        containerForController.remove(it)
                        it.onDestroy()
                    }

                    // add new viewController
                    addController(viewController, currentViewController)
                }
            }
            else -> presentModal(viewController)
        }
    }

    fun presentModal(viewController: ViewController) {

        // create container
        val controller = ContainerViewController(viewController)

        // add controller
        addController(viewController, controller)

        // add controller to navigation controller
        setAnimations(
            if (viewControllers.isEmpty()) animationFadeIn else animationModalForwardIn,
            animationModalRemain,
            animationModalRemain,
            animationModalBackOut
        )
        addViewController(controller)
        // The modal animations apply only to this push. Resetting them keeps later
        // addViewController calls on the default animations.
        setAnimations(_animationForwardIn, _animationForwardOut, _animationBackIn, _animationBackOut)
    }

    private fun addController(viewController: ViewController, containerViewController: ContainerViewController) {
        containerForController[viewController] = containerViewController
        controllerForContainer[containerViewController] = viewController
    }

    /**
     * Wraps a caller's controller, forwards back presses and lifecycle events to it, and gives it
     * an opaque white background.
     */
    private class ContainerViewController(
        private var _viewController: ViewController
    ) : ViewControllerBase() {

        override fun create(app: App, activity: ActivityBase, context: Context): View {
            // create the view of the _viewController, it will get part of our content later on
            _viewController.create(app, activity, context)
            val view = super.create(app, activity, context)
            // make container view opaque
            view.setBackgroundColor(Color.WHITE)
            return view
        }

        override fun getStatusBarAdjacentColor(): Int? = _viewController.statusBarAdjacentColor

        override fun onCreateView(layoutInflater: LayoutInflater): View = _viewController.view!!

        override fun onBackPressed(): Boolean = _viewController.onBackPressed()

        override fun onAppear(transition: ViewControllerTransition) {
            super.onAppear(transition)
            _viewController.onAppear(transition)
        }

        override fun onDisappear(transition: ViewControllerTransition) {
            super.onDisappear(transition)
            _viewController.onDisappear(transition)
        }

        override fun onDestroy() {
            super.onDestroy()
            _viewController.onDestroy()
        }

        var viewController: ViewController
            get() = _viewController
            set(value) {
                if (_viewController === value) {
                    // we got this one already
                    return
                }

                // A shown container tells the old controller that it goes and the new one that it
                // comes, as a push or pop would.
                if (isAppeared) {
                    _viewController.onDisappear(ViewControllerTransition.REMOVING)
                }
                _viewController = value

                // initialize the view controller
                if (_viewController.view == null) {
                    // Reuses the container's app, activity and context. A controller that already
                    // has a view is not created again.
                    _viewController.create(app!!, activity!!, context!!)
                }

                // show the container view controller
                setContentView(_viewController.view)
                if (isAppeared) {
                    _viewController.onAppear(ViewControllerTransition.ADDING)
                }
            }
    }
}
