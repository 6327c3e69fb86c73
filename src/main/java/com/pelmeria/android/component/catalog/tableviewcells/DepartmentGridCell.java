/*
 * Builds a vertical tile once, at construction: a square image view on top, then a centered text
 * view, each driven by its own controller. setCellModel casts the model to Department and hands
 * the same observable to both controllers. The tile's views are built only once, and a new model
 * just rebinds them.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

/**
 * Grid tile of a department: a large icon above the hyphenated name.
 */
public class DepartmentGridCell implements Cell {

    private final LinearLayout _view;
    private final DepartmentIconController _iconController;
    private final DepartmentNameHyphenedController _nameController;

    public DepartmentGridCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _view = new LinearLayout(context);
        _view.setOrientation(LinearLayout.VERTICAL);
        _view.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon is square: this one pixel size, read from the articleCellHeight dimension, is
        // used for both its width and its height.
        int size = context.getResources().getDimensionPixelSize(R.dimen.articleCellHeight);
        ImageView icon = new ImageView(context);
        _view.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        // Centering the text itself, and not only the view, keeps a name that wraps over several
        // hyphenated lines centered under the icon.
        name.setGravity(Gravity.CENTER);
        _view.addView(name);
        _iconController = new DepartmentIconController(context, icon, 1);
        _nameController = new DepartmentNameHyphenedController(context, name);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // A model that is not a Department throws ClassCastException here, before either
        // controller is touched.
        Department.Observable department = ((Department) model).getObservable();
        _iconController.setDepartment(department);
        _nameController.setDepartment(department);
    }
}
