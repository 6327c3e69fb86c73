/*
 * A GridView whose cells are produced by a CatalogCellFactory and supplied through a
 * DepartmentAdapter. init builds the factory and adapter and attaches the adapter, so it has to
 * run before setDepartment, which forwards to that adapter.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Grid view based on a {@link CatalogCellFactory}
 */
public class DepartmentGridView extends GridView {

    /**
     * Created in init; null until then.
     */
    private DepartmentAdapter _adapter;
    private int _listType;

    public DepartmentGridView(Context context) {
        this(context, null);
    }

    public DepartmentGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Configures the cell factory with the activity, event handler, list type and fixed department
     * tracking values, then wraps it in the adapter that feeds this grid.
     */
    public void init(ActivityBase activity, EventHandler eventHandler, int listType) {
        _listType = listType;
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        cellFactory.init( activity, eventHandler );
        cellFactory.setLayoutType(1);
        cellFactory.setListType(_listType);
        // Cells always track with the department category and assortment context, whatever
        // tracking the calling controller uses.
        cellFactory.setTrackInfo(TrackCategory.Department, TrackContext.Assortment);        
        _adapter = new DepartmentAdapter(activity, cellFactory);
        setAdapter(_adapter);        
    }

    public void setDepartment(Department.Observable department) {
        // Forwards the observable, or null when the controller has no department, straight to the
        // adapter.
        _adapter.setDepartment(department);
    }
}
