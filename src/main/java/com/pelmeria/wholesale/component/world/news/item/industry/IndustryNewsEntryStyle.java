/*
 * Sizes the default labeled image style for industry news. The container and the image share one
 * size chosen by device, the image is cropped to fill it, and the title takes up to two lines.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.widget.ImageView;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.tiles.LabeledImage.DefaultLabeledImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * An industry news entry: a fixed-size image with the entry's title over it.
 */
@Product(productId = IndustryNewsEntryStyle.class, path = "commerce/wholesale")
@ProductId
public class IndustryNewsEntryStyle extends DefaultLabeledImageStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Both device choices keep nearly the same proportions: 200/112 ≈ 1.79 and 280/157 ≈ 1.78.
        float width = StyleUtil.getValueForDevice(200, 280);
        float height = StyleUtil.getValueForDevice(112, 157);
        // The container and the image get the same size, so the image covers the whole tile.
        getContainerStyle().setWidth(width);
        getContainerStyle().setHeight(height);
        getIconStyle().setWidth(width);
        getIconStyle().setHeight(height);
        getIconStyle().setScaleType(ImageView.ScaleType.CENTER_CROP);
        getLabelStyle().setMaxLines(2);
        // Adds padding on the right only; the other paddings keep the base style's values.
        getLabelStyle().setPaddingRight(10);
    }
}
