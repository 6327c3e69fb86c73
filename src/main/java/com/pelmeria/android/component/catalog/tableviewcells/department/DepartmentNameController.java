/*
 * Keeps a TextView showing the name of the department observable it is bound to. setDepartment
 * swaps the observed department and clears the text first. The observer callbacks then write the
 * name, or clear it when the department is unavailable.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameController implements DepartmentObserver {

    private Context _context;
    private TextView _nameView;
    private Department.Observable _departmentObservable;

    public DepartmentNameController(Context context, TextView nameView) {
        // Only the view is checked; the context is stored but not read in this class.
        ValidationUtil.validateNotNull(nameView, "nameView");

        _context = context;
        _nameView = nameView;
    }

    @Override
    public void onDepartmentUnavailable(Ident id, int state, int error) {
        setName(null);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        setName(department.getName());
    }

    public void setDepartment(Department.Observable departmentObservable) {

        // Unregister existing deptObservable
        if( _departmentObservable != null ) {
            _departmentObservable.removeObserver(this);
        }

        // Reset view and controller
        reset();

        // Add new deptObservable
        _departmentObservable = departmentObservable;
        // departmentObservable must be non-null here, since it is dereferenced without a check.
        _departmentObservable.addObserver(this, true);
    }

    private void reset() {
        setName(null);
    }

    private void setName(String name) {
        _nameView.setText(name);
    }
}
