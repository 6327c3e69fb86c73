package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * An interface to be notified of changes and availability status of a Department.
 */
public interface DepartmentObserver
{
	/**
	 * errorId and errorSubid are the Observable's error and subError, passed through unchanged.
	 */
	void onDepartmentUnavailable(
			Ident departmentId,
			int errorId,
			int errorSubid);

	void onDepartmentUpdated(Department department);
}
