/*
 * Takes the department screen's toolbar from the enclosing navigation controller rather than using
 * the default one.
 */
package com.pelmeria.nexmart.component.catalog.department

import com.pelmeria.android.component.catalog.department.DefaultDepartmentProxyViewController
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController
import com.pelmeria.android.ui.toolbar.ToolbarUI
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = DepartmentProxyViewController::class)
class NexmartDepartmentProxyViewController : DefaultDepartmentProxyViewController() {

	/**
	 * Returns null when the controller is not inside a navigation controller.
	 */
	override fun getNavigationBar(): ToolbarUI? = navigationController?.getNavigationBar(this)
}
