/*
 * Reads a department screen's launch parameters from an Intent's extras and supplies a default for
 * any extra that is missing. Each getter reads the intent again, so calling getDepartment twice
 * loads or builds the department twice.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

public class DepartmentViewControllerExtrasExtractor {

	private Intent _intent;

	public DepartmentViewControllerExtrasExtractor(Intent intent) {
		_intent = intent;
	}

	public Ident getActivatedId() {
		Ident activatedDepartmentId = (Ident) IntentUtil
				.getSerializableExtra(_intent, "activatedId", null);
		return activatedDepartmentId;
	}

	/**
	 * A "departmentId" extra selects a department to load by id. Without that extra, a department
	 * is assembled from the article id, department id and title extras instead.
	 */
	public Department.Observable getDepartment() {
		Ident departmentId = (Ident) IntentUtil.getSerializableExtra(_intent,
				"departmentId", null);
		if (departmentId != null)
			return getDepartmentById(departmentId);
		else
			return createAdHocDepartment();
	}

	public int getListType() {
		return IntentUtil.getInt(_intent, "listType",
				4);
	}

	public TrackCategory getTrackCategory() {
		return (TrackCategory) IntentUtil.getSerializableExtra(_intent,
				"trackCategory", TrackCategory.Department);
	}

	public TrackContext getTrackContext() {
		return (TrackContext) IntentUtil.getSerializableExtra(_intent,
				"trackContext", TrackContext.Assortment);
	}

	/**
	 * Missing arrays become empty and a missing title becomes "". An intent that carries only two
	 * article ids therefore yields a department with an empty title, those two article ids and an
	 * empty department id array.
	 */
	private Department.Observable createAdHocDepartment() {
		Ident[] articleIds = (Ident[]) IntentUtil.getSerializableExtra(_intent,
				"articleIds", new Ident[0]);
		Ident[] departmentIds = (Ident[]) IntentUtil.getSerializableExtra(
				_intent, "departmentIds", new Ident[0]);
		String title = IntentUtil.getString(_intent, "title");
		if (title == null)
			title = "";
		Department department = Department.createAdHocDepartment(title,
				articleIds, departmentIds);
		return department.getObservable();
	}

	private Department.Observable getDepartmentById(Ident departmentId) {
		Department.Observable department = Department.load(departmentId);
		return department;
	}

}
