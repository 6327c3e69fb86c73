package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Class used to coordinate provision of a Department List View.
 */
public class DepartmentListController {
	private final ActivityBase _activity;
	private final EventHandler _eventHandler;
	private final int _listType;
	/**
	 * Used only when the list view is created; later changes go through setActivatedId.
	 */
	private final Ident _activatedId;
	private final TrackCategory _trackCategory;
	private TrackContext _trackContext;

	private Department _department;
	private DepartmentListView _listView;

	/**
	 * Create a DepartmentListController without an activated id.
	 *
	 * @param activity an ActivityBase.
	 * @param listType the list type, used as a layout factor for cell instantiation.
	 * @param eventHandler the event handler for list item clicks.
	 * @param trackCategory TrackCategory used for tracking.
	 * @param trackContext TrackContext indicating what navigation link led to this department.
	 */
	public DepartmentListController(ActivityBase activity, int listType, EventHandler eventHandler,
								    TrackCategory trackCategory, TrackContext trackContext) {
		// Without an activated id, null is passed, meaning no item is shown as activated.
		this( activity, listType, eventHandler, null, trackCategory, trackContext );
	}

	/**
	 * Create a DepartmentListController.
	 *
	 * @param activity an ActivityBase.
	 * @param listType the list type, used as a layout factor for cell instantiation.
	 * @param eventHandler the event handler for list item clicks.
	 * @param activatedId the id of the item to show as activated, or null.
	 * @param trackCategory TrackCategory used for tracking.
	 * @param trackContext TrackContext indicating what navigation link led to this department.
	 */
	public DepartmentListController(ActivityBase activity,  int listType, EventHandler eventHandler, Ident activatedId,
								    TrackCategory trackCategory, TrackContext trackContext) {
		_activity = activity;
		_listType = listType;
		_trackCategory = trackCategory;
		_trackContext = trackContext;
		_eventHandler = eventHandler;
		_activatedId = activatedId;

		// The view is built eagerly, so getView never returns null after construction. _department
		// is still null here, so no department is set yet.
		createListView();
	}

	public void setTrackContext( TrackContext trackContext ){
		_trackContext = trackContext;
		// Both the list view and its click listener hold the track context, so both must be
		// updated.
		_listView.setTrackContext(trackContext);

		AdapterView.OnItemClickListener listener = _listView.getOnItemClickListener();
		// Only a CatalogOnItemClickListener receives the new context; any other listener keeps
		// what it had.
		if( listener instanceof CatalogOnItemClickListener ){
			CatalogOnItemClickListener catalogOnItemClickListener = ( CatalogOnItemClickListener ) listener;
			catalogOnItemClickListener.setTrackContext(trackContext);
		}
	}

	public TrackContext getTrackContext(){
		return _trackContext;
	}

	public Department getDepartment() { return _department;}

	public int getListType() {
		return _listType;
	}

	public DepartmentListView getView() {
		return _listView;
	}

	public void setActivatedId(Ident activatedId) {
		_listView.setActivatedId(activatedId);
	}

	/**
	 * Record the department for presentation.
	 *
	 * @param department the Department to display.
	 */
	public void setDepartment(Department department) {
		// Identity check: setting the same instance again does not reload the list view.
		if (_department != department) {
			_department = department;
			setDepartmentOnListView();
		}
	}

	public void trackView(){
		if( _department != null ){
			if (_department.isAdHocDepartment()) {
				// Ad-hoc departments are tracked by name instead of an id.
				App.getInstance().getTracker().trackAppView(_trackCategory, _trackContext,
						"("+_department.getName()+")");
			} else {
				App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext,
						_department.getId());
			}
		}
	}

	protected void createListView() {
		_listView = (DepartmentListView) LayoutInflater.from(_activity).inflate( R.layout.department_listview, null).findViewById( R.id.list );
		_listView.init(_activity, _eventHandler, _listType, _activatedId, _trackCategory, _trackContext);
		setDepartmentOnListView();
		// The click listener gets the track context current at creation; setTrackContext updates
		// it later.
		_listView.setOnItemClickListener(new CatalogOnItemClickListener(_eventHandler, _trackContext));
	}

	private void setDepartmentOnListView() {
		// A null department is not passed on, so the list view keeps whatever it showed before.
		if( _listView != null && _department != null ) {
			_listView.setDepartment(_department.getObservable());
		}
	}
}
