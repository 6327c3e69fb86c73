/*
 * Resizes the icon of an image tile style when the style is assembled under an assortment item or
 * an assortment controller. Those tiles get a fixed portrait image, and every other tile style
 * passes through unchanged.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentItem;

public class LegacyAssortmentImageTileStylePatch implements ComponentPatch<ImageTileStyle> {
    @Override
    public void applyTo(ImageTileStyle productImageTileManager, ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // product id hierarchy contains "AssortmentItem" or "AssortmentController"
        if (assemblyContext.getProductIdHierarchy().contains(AssortmentItem.class)
                || assemblyContext.getProductIdHierarchy().contains(AssortmentController.class)) {

            // StyleUtil.getValueForDevice picks one of two values depending on the device. Both
            // pairs keep the same 5:7 width-to-height ratio: 110x154 and 140x196.
            int imageWidth = StyleUtil.getValueForDevice(110, 140);
            int imageHeight = StyleUtil.getValueForDevice(154, 196);

            // Image Style
            ImageStyle imageStyle = productImageTileManager.getIconStyle();
            // The icon style is changed in place on the tile style being assembled, so the new
            // size takes effect without any copy being stored back.
            imageStyle.setWidth(imageWidth);
            imageStyle.setHeight(imageHeight);
        }
    }
}
