package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the navigation controller hosting the position edit screens in their dialog.
 */
@ProductId
public interface PositionEditNavigationController {
}
