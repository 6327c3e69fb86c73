/*
 * Shows a department's icon by handing image work to an IconController. Each department update
 * loads the icon at a size chosen by the image size manager for the given department type and
 * passes that icon observable on, or passes null when the department has no icon. setDepartment
 * rebinds to a new department after unregistering the old one and resetting the icon to its
 * placeholder.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.icon.Icon;

public class DepartmentIconController implements DepartmentObserver {

    protected static final boolean LOG_DEBUG = false;

    protected Context _context;
    protected App _app;
    protected View _view;
    protected IconController _iconController;
    protected Department.Observable _departmentObservable;
    protected int _departmentType;

    /**
     *
     * @param departmentType Used to determine the image size
     */
    public DepartmentIconController(Context context, ImageView iconView, int departmentType) {

        _context = context;
        _departmentType = departmentType;

        // The IconController takes over the ImageView and shows a placeholder from construction
        // on.
        _iconController = new IconController(context, iconView);
    }

    @Override
    public void onDepartmentUnavailable(Ident id, int state, int error) {
        // do nothing
    }

    @Override
    public void onDepartmentUpdated(Department department) {

        Ident iconId = department.getIconId();

        if( iconId != null ) {
            ImageSize iconSize = getIconSize();
            Icon.Observable iconObservable = Icon.load(iconId, iconSize);
            _iconController.setIcon(iconObservable);
        }
        else {
            // Passing null resets the view to the placeholder without registering a new icon
            // observer.
            _iconController.setIcon(null);
        }
    }

    public View getView() {
        return _view;
    }

    public void setDepartment(Department.Observable departmentObservable) {

        // Unregister existing deptObservable
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }

        // Reset view and controller
        _iconController.setIcon(null);

        // Add new deptObservable
        _departmentObservable = departmentObservable;
        // departmentObservable must be non-null, since it is dereferenced without a check.
        _departmentObservable.addObserver(this, true);
    }

    public void setPlaceHolderResId(int resId) {
        // Takes effect at the next reset, which happens in the next setIcon call, not on the icon
        // currently shown.
        _iconController.setPlaceHolderResId(resId);
    }

    protected Context getContext() {
        return _context;
    }

    private ImageSize getIconSize() {
        // The size depends on _departmentType, so the same icon id can be loaded at different
        // sizes for different department types.
        ImageSize resultSize = App.getInstance().getImageSizeManager().getDepartmentIconSize(getContext(), _departmentType);
        return resultSize;
    }
}
