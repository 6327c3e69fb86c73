package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the screen that lists a department's content.
 */
@ProductId
public interface DepartmentViewController extends ViewController, ModelListController {
}
