package com.pelmeria.android.component.catalog.department;

/** Interface for controllers delivering department search results */
public interface DepartmentSearchController {

	/**
	 * Sets the listener that receives this controller's department search results.
	 */
	void setDepartmentSearchResultListener(DepartmentSearchResultListener listener);

}
