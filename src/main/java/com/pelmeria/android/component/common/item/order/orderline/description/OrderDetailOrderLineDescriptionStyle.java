/*
 * Style contract for the description column, giving the container layout, the key-value style of
 * the first line, and the description text style.
 */
package com.pelmeria.android.component.common.item.order.orderline.description;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailOrderLineDescriptionStyle {
    LinearLayoutStyle getContainerStyle();
    SimpleKeyValueStyle getFirstLineStyle();
    TextStyle getDescriptionStyle();
}
