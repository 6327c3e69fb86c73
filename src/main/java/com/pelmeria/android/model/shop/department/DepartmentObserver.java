package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * An interface to be notified of changes and availability status of a Department.
 */
public interface DepartmentObserver
{
	void onDepartmentUnavailable(
			Ident departmentId,
			int state,
			int error);

	void onDepartmentUpdated(Department department);
}
