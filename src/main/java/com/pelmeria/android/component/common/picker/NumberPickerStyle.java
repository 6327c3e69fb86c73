/*
 * Product id for the number picker style, which supplies only the container's layout style.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumberPickerStyle {
	LinearLayoutStyle getContainerStyle();
}
