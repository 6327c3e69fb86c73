/*
 * Style contract for an order-line row, giving the container's layout style and the icon's image
 * style.
 */
package com.pelmeria.android.component.common.item.order.orderline;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailOrderLineItemStyle {
    LinearLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();
}
