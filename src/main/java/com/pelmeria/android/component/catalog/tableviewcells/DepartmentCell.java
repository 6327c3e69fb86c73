/*
 * List row for a department, built in code as an icon and a name side by side. The constructor
 * creates both views and hands each one to its controller. setCellModel then passes the
 * department's observable to both controllers, which fill the views.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

/**
 * List row of a department: icon and name.
 */
public class DepartmentCell implements Cell {

    private final LinearLayout _view;
    private final DepartmentIconController _iconController;
    private final DepartmentNameController _nameController;

    public DepartmentCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _view = new LinearLayout(context);
        _view.setGravity(Gravity.CENTER_VERTICAL);
        // The article icon width sets both sides of the square icon and the name's horizontal
        // padding, which is a quarter of it. With a 48 px icon, for example, the name gets 12 px
        // on the left and right.
        int size = context.getResources().getDimensionPixelSize(R.dimen.articleIconWidth);
        ImageView icon = new ImageView(context);
        _view.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setPadding(size / 4, 0, size / 4, 0);
        _view.addView(name);
        _iconController = new DepartmentIconController(context, icon, 0);
        _nameController = new DepartmentNameController(context, name);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // The model must be a Department. Any other type throws ClassCastException, and null
        // throws NullPointerException when getObservable is called.
        Department.Observable department = ((Department) model).getObservable();
        _iconController.setDepartment(department);
        _nameController.setDepartment(department);
    }
}
