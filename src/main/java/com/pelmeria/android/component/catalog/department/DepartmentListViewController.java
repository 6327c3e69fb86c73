/*
 * Screen controller that shows a department as a list and titles the screen with the department's
 * name. onCreate reads the launch intent through DepartmentViewControllerExtrasExtractor, builds a
 * DepartmentListController from those values and registers itself as observer of the requested
 * department. onCreateView and onAppear both use that list controller, so onCreate has to run
 * first. Each new Department delivered to onDepartmentUpdated is passed to the list controller and
 * retitles the screen.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListViewController extends ViewControllerBase implements
		DepartmentViewController, DepartmentObserver {

	private DepartmentListController _departmentListController;
	private Department _department;
	private TrackContext _trackContext;

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public Object getFirstChild() {
		return DepartmentUtil.getFirstChild(_department);
	}

	@Override
	public ResourceModel getPresentedModel() {
		return _department;
	}

	/**
	 * Passes this controller to ModelListControllerUtil as the target. For a Department or Article
	 * child the util reads its id and calls back setActivatedId here, which forwards the id to the
	 * list controller.
	 */
	@Override
	public void setSelectedChild(Object firstChild) {
		ModelListControllerUtil.selectChild(firstChild, this);
	}

	/**
	 * Records the view with the list controller, then lets the base class run its own appearance
	 * handling.
	 */
	@Override
	public void onAppear() {
		_departmentListController.trackView();
		super.onAppear();
	}

	@Override
	public void onCreate() {
		DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(
				getIntent());
		_trackContext = extractor.getTrackContext();
		_departmentListController = new DepartmentListController(getActivity(),
				extractor.getListType(), this, extractor.getActivatedId(),
				extractor.getTrackCategory(), _trackContext);
		Department.Observable department = extractor.getDepartment();
		department.addObserver(this, true);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		TouchEventRelativeLayout rootView = (TouchEventRelativeLayout) layoutInflater
				.inflate(R.layout.department_rootview, null);

		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.content);
		contentView.addView(_departmentListController.getView());
		return rootView;
	}

	/**
	 * Compares by reference, so the same instance delivered again changes nothing, not even the
	 * title. A different instance removes this observer from the previous department, becomes
	 * current, goes to the list controller and sets the title.
	 */
	@Override
	public void onDepartmentUpdated(Department department) {
		if (_department != department) {
			if (_department != null)
				_department.removeObserver(this);
			_department = department;
			_departmentListController.setDepartment(department);
			updateTitle();
		}
	}

	@Override
	public void onDepartmentUnavailable(Ident departmentId, int state,
			int error) {
	}

	@Override
	public void setActivatedId(Ident activatedDepartmentId) {
		_departmentListController.setActivatedId(activatedDepartmentId);
	}

	/**
	 * A null department sets an empty title rather than keeping the old one.
	 */
	private void updateTitle() {
		if (_department != null) {
			String title = _department.getName();
			setTitle(title);
		}
		else {
			setTitle("");
		}

	}

}
