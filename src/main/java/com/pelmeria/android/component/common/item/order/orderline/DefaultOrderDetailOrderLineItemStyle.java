/*
 * Supplies the default look of an order-line row, built once in assemble: a vertical, full-width,
 * white container with the theme's default padding on all four sides and a ripple color, plus a
 * fixed-size icon style. The getters return the objects built there and are null until assemble
 * has run.
 */
package com.pelmeria.android.component.common.item.order.orderline;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=OrderDetailOrderLineItemStyle.class, path = "commerce")
public class DefaultOrderDetailOrderLineItemStyle implements OrderDetailOrderLineItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;

    private ImageStyle _iconStyle;


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setBackgroundColor(Color.WHITE);
        _containerStyle.setRippleColor(0xffdcdcdc);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The theme padding is copied field by field, so each side of the row matches the app
        // default.
        Padding padding = AppTheme.getDefaultPadding();

        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);

        // With clipping turned off, children may draw outside the padding area and their own
        // bounds.
        _containerStyle.setClipToPadding(false);
        _containerStyle.setClipChildren(false);

        _iconStyle = factory.create(ImageStyle.class);
        // The icon is fixed at 48 by 48 in whatever unit ImageStyle uses; its right padding from
        // the theme spacing separates it from the text column.
        _iconStyle.setWidth(48);
        _iconStyle.setHeight(48);
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());

        _iconStyle.setClipToPadding(false);
        _iconStyle.setClipChildren(false);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }
}
