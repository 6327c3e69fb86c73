/*
 * Holds a department name as a list item model, with its product id set to the DepartmentNameItem
 * class.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class DepartmentNameItemModel extends ItemModelBase {

	public final String name;

	public DepartmentNameItemModel(String name) {
		this.name = name;
		setProductId(DepartmentNameItem.class);
	}

}
