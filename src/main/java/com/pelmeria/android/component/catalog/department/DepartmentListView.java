/*
 * Shows a department's children as an over-scrolling list and keeps one entry marked as activated.
 * init builds a cell factory from the activity, event handler, list type and tracking info, wraps
 * it in a DepartmentAdapter, installs that adapter, then creates the item activator and applies
 * the first activated id. setDepartment later feeds department data into that same adapter, so
 * init has to run before setDepartment or setActivatedId.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewItemActivator;
import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class DepartmentListView extends OverScrollListView {

	/**
	 * Built in init; setDepartment writes straight into it, so calling setDepartment before init
	 * fails on a null field.
	 */
	private DepartmentAdapter _originalAdapter;
	private ListViewItemActivator _listViewItemActivator;
	/**
	 * Stays Assortment until init or setTrackContext replaces it.
	 */
	private TrackContext _trackContext = TrackContext.Assortment;

	public DepartmentListView(Context context) {
		super(context);
	}

	public DepartmentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DepartmentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each adapter set after the activator exists is also handed to it. During init the adapter is
	 * set before the activator is created, so the null check skips that first call.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (_listViewItemActivator != null)
			_listViewItemActivator.setAdapter(adapter);
	}

	public TrackContext getTrackContext() {
		return _trackContext;
	}

	public void init(ActivityBase activityBase,
			EventHandler activatedEventHandler, int listType,
			Ident activatedDepartmentId, TrackCategory trackCategory,
			TrackContext trackContext) {
		_trackContext = trackContext;

		CatalogCellFactory catalogCellFactory = Factory.instance.create(
				CatalogCellFactory.class, getContext());
		catalogCellFactory.init(activityBase, activatedEventHandler);
		catalogCellFactory
				.setLayoutType(0);
		catalogCellFactory.setListType(listType);
		// The factory receives the context's value at this point, so a later setTrackContext
		// changes only what getTrackContext returns, not the tracking the cells were given.
		catalogCellFactory.setTrackInfo(trackCategory, _trackContext);
		_originalAdapter = new DepartmentAdapter(activityBase,
				catalogCellFactory);

		setAdapter(_originalAdapter);

		// On tablets the list keeps a single checked row.
		if (App.getInstance().isTablet())
			setChoiceMode(CHOICE_MODE_SINGLE);

		// Created only after setAdapter above. setActivatedId dereferences it, so passing a
		// non-null id before init fails.
		_listViewItemActivator = new ListViewItemActivator(this);
		setActivatedId(activatedDepartmentId);
	}

	/**
	 * A null id leaves the current activation as it is.
	 */
	public void setActivatedId(Ident activatedDepartmentId) {
		if (activatedDepartmentId != null) {
			_listViewItemActivator.setActiveId(activatedDepartmentId);
		}
	}

	public void setDepartment(Department.Observable department) {
		_originalAdapter.setDepartment(department);
	}

	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

}
