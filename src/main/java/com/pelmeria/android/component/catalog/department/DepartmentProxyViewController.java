package com.pelmeria.android.component.catalog.department;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the department screen that loads the department and then shows the fitting
 * content screen.
 */
@ProductId
public interface DepartmentProxyViewController extends DepartmentViewController {
}
