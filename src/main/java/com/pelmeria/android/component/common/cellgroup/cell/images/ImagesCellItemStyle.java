/*
 * Supplies the container style and the title style used to lay out an images cell row.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellItemStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();
}
