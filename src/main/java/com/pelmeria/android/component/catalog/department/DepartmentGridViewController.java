/*
 * Shows a department's children in a DepartmentGridView and tracks views of that department.
 * onCreate calls updateView, which reads the list type, tracking values and a department
 * observable from the intent extras and registers this controller as observer. onDepartmentUpdated
 * sets the title, and when the instance changes it stores the department, tracks it and pushes it
 * to the grid. onCreateView builds the grid only once and hands it the current department, which
 * covers a department that arrived before the view existed.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentGridViewController extends ViewControllerBase
implements DepartmentObserver {

    /**
     * Null until the first onDepartmentUpdated call.
     */
    private Department _department;
    /**
     * Created in onCreateView; null before that, which setDepartmentOnGridView checks.
     */
    private DepartmentGridView _gridView;
    private int _listType;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
    public void onAppear() {
        // Tracks on each appearance; nothing is tracked while no department has arrived.
        trackDepartmentView();
        super.onAppear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the extras and registers for updates as soon as the controller is created.
        updateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The grid is inflated only once; later calls return the existing view.
        if (getView() == null) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.department_rootview, null);
            createGridView(inflater, rootView);
            return rootView;
        }
        return getView();
    }

    @Override
    public void onDestroy() {
        if (_department != null) {
            _department.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDepartmentUnavailable(Ident ident, int state,
            int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // The title is set on every update, before the identity check, so trackDepartmentView
        // below already sees the new name for an ad-hoc department.
        setTitle(department.getName());
        // Compares by identity, so a repeated update with the same instance is neither tracked nor
        // pushed to the grid again.
        if (_department != department) {
            _department = department;
            trackDepartmentView();
            setDepartmentOnGridView();
        }
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public int getListType() {
        return _listType;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    /**
     * Public and callable again; it re-reads every value from the current intent and re-registers
     * only if the observable differs from the current department's.
     */
    public void updateView() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _listType = extractor.getListType();
        _trackContext = extractor.getTrackContext();
        _trackCategory = extractor.getTrackCategory();
        setDepartmentObservable(extractor.getDepartment());
    }

    protected void trackDepartmentView() {
        if (_department != null) {
            // For ad-hoc departments, the current title in parentheses is tracked instead of a
            // department id.
            if (_department.isAdHocDepartment()) {
                // Ad-hoc departments are tracked by the view title instead of an id.
                getApp().getTracker().trackAppView(_trackCategory, _trackContext,
                        "("+getTitle()+")");
            } else {
                getApp().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext,
                        _department.getId());
            }
        }
    }

    private void setDepartmentObservable(Department.Observable department) {
        // Registers whenever no department has arrived yet; otherwise it switches only when the
        // new observable differs from the current department's, detaching from the old one first.
        if (_department == null || _department.getObservable() != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            department.addObserver( this, true );
        }
    }
    
    private void createGridView(LayoutInflater inflater, ViewGroup rootView) {
        final View gridViewLayout = inflater.inflate(R.layout.department_gridview, rootView, false);        
        _gridView = (DepartmentGridView) gridViewLayout.findViewById(R.id.list);
        // Initialized with the list type read in updateView, so onCreate has to run before the
        // view is created.
        _gridView.init(getActivity(), this, _listType);

        _gridView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        // Pushes any department that arrived before the grid existed.
        setDepartmentOnGridView();
        ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.content);
        contentView.addView(_gridView);
    }    

    private void setDepartmentOnGridView() {
        // Passes the current department's observable, or null when there is none, so the grid
        // shows nothing until a department arrives.
        if (_gridView != null && _department != null) {
            _gridView.setDepartment(_department.getObservable());
        } else if( _gridView != null ) {
            _gridView.setDepartment(null);
        }
    } 
}
