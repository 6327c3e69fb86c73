package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A DepartmentAdapter is used to show article or department models in a list. The set methods
 * configure and immediately show the data in the list.
 */
public class DepartmentAdapter extends CatalogCellAdapter implements DepartmentObserver {

  private Department.Observable _department;
  
  /**
   * Instantiates a new DepartmentAdapter.
   * 
   *  @param cellFactory the factory that creates Cells for the model objects
   */
  public DepartmentAdapter(Context context, CellFactory cellFactory) {
    super(context);
    setCellFactory(cellFactory);
  }

  @Override
  public void onDepartmentUnavailable(Ident departmentId, int state, int error) {
    // An unavailable department empties the list: two empty ident lists produce an empty entity
    // list.
    setData(new ArrayList<Ident>(), new ArrayList<Ident>());
  }

  @Override
  public void onDepartmentUpdated(Department department) {
    // Each update builds a new entity list, and setEntityList detaches this adapter from the
    // previous one.
    setData(Arrays.asList(department.getChildrenIds()), Arrays.asList(department.getArticleIds()));
  }

  /**
   * Sets a new configuration and displays the data from the specified array of model objects.
   * 
   * @param department -- department to display
   */
  public void setDepartment(Department.Observable department) {
    // Detach from the old department so its updates no longer reach this adapter. department must
    // be non-null.
    if (_department != null) {
      _department.removeObserver(this);
    }
    _department = department;
    _department.addObserver(this, true);
  }
}
