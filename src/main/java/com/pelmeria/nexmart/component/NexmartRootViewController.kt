/*
 * Hosts the nexmart wholesale product and swaps its single inner controller whenever the account's
 * current role changes. create builds the view and then registers as a role observer, and
 * onDestroy unregisters it. Each role update rebuilds the inner controller from the current
 * permission and device type, then replaces the shown one without animation. Pages are held by a
 * FrameLayout-based navigation view that stacks its children and ignores every animated flag.
 */
package com.pelmeria.nexmart.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.navigation.NavigationController
import com.pelmeria.android.common.navigation.NavigationView
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.RootViewController
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.nexmart.component.model.authorization.NexmartPermission
import com.pelmeria.nexmart.component.world.NexmartUnpaidInfoViewController
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.wholesale.component.WHPhoneRootViewController
import com.pelmeria.wholesale.component.WHTabletRootViewController

@Product(path = "commerce/wholesale/nexmart", productId = RootViewController::class)
class NexmartRootViewController : NavigationController(), RootViewController, RoleObserver {

	@Inject private lateinit var factory: ComponentFactory

	init {
		// Runs during construction, so the flag is already false before the base create builds
		// anything.
		hasNavigationBar = false
	}

	private val hasAppPermission get() = role.hasPermission(NexmartPermission.APP_ACCESS_PERMISSION)

	/**
	 * Uses app!!, so this and hasAppPermission throw until the controller has been given its app,
	 * which happens by create.
	 */
	private val role: Role get() = app!!.account.currentRole

	override fun create(app: App, activity: ActivityBase, context: Context): View {

		val view = super.create(app, activity, context)

		// Registering only after the base view exists matters because each role update replaces
		// the inner controller inside that view.
		app.account.addRoleObserver(this, true)

		return view
	}

	override fun onDestroy() {
		// Unregisters before the base teardown, while app is still reachable through the
		// controller.
		app!!.account.removeRoleObserver(this)
		super.onDestroy()
	}

	override fun onCreateView(layoutInflater: LayoutInflater): View {
		val context = layoutInflater.context
		return RootNavigationView(context).apply {
			measureAllChildren = false
			// Inside apply, navigationView is the controller's own property, because the view
			// class does not declare one, so the controller pushes and pops through this instance.
			navigationView = this
		}
	}

	override fun onRoleUpdated(role: Role) {

		// The passed role is ignored; the choice rereads the account's current role.
		this.replaceViewController(createCorrectInternalViewController(), false)
	}

	// Shows the wholesale root for the current device type, or the unpaid info screen without app access.
	private fun createCorrectInternalViewController(): ViewController {
		return if (hasAppPermission) {
				if (app!!.isTablet) {
					factory.create(WHTabletRootViewController::class.java)
				} else {
					factory.create(WHPhoneRootViewController::class.java)
				}
			} else {
				factory.create(NexmartUnpaidInfoViewController::class.java)
			}
	}

	// Navigation view without animations that keeps its pages as plain stacked child views.
	private class RootNavigationView(context: Context) : FrameLayout(context), NavigationView {

		override fun popToFirstView(animated: Boolean) {
			// Child 0 always stays, so a single remaining page is left untouched.
			if (childCount > 1) {
				removeViews(1, childCount - 1)
			}
		}

		override fun popToViewAt(index: Int, animated: Boolean) {
			// Targeting the top view keeps it and removes nothing; a lower index keeps that view and
			// removes everything above it. With 4 children, index 1 removes children 2 and 3, and
			// index 3 removes nothing.
			if (index == childCount - 1) {
				return
			} else {
				removeViews(index + 1, childCount - index - 1)
			}
		}

		override fun popView(animated: Boolean) {
			// Removes the topmost, most recently added child.
			removeView(childCount - 1)
		}

		override fun pushView(view: View, index: Int, animated: Boolean) {
			addView(view, index)
		}

		override fun pushView(view: View, animated: Boolean) {
			addView(view)
		}

		override fun removeView(index: Int) {
			removeViewAt(index)
		}
	}
}
