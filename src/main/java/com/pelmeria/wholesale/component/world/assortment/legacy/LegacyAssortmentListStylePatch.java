/*
 * Adjusts horizontal list styles only when the assembly context's product id hierarchy includes
 * AssortmentController, and returns early for all other lists.
 */
package com.pelmeria.wholesale.component.world.assortment.legacy;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;

/**
 * Sizes horizontal lists built under the assortment controller to one row of legacy department
 * tiles (the image heights of LegacyAssortmentImageTileStylePatch); other lists stay unchanged.
 */
public class LegacyAssortmentListStylePatch implements ComponentPatch<HorizontalListStyle> {
    @Override
    public void applyTo(HorizontalListStyle style, ComponentFactory factory, AssemblyContext assemblyContext) {
        if (!assemblyContext.getProductIdHierarchy().contains(AssortmentController.class)) {
            return;
        }
        Padding padding = AppTheme.getDefaultPadding();
        style.setPaddingTop(padding.top);
        style.setPaddingBottom(padding.bottom);
        style.setPaddingLeft(16);
        style.setPaddingRight(16);
        style.setDividerSize(20);
        // Lets the tiles scroll into the 16-wide side padding instead of being cut off at it.
        style.setClipToPadding(false);
        // The tile height is one of two values by device, plus the vertical padding; e.g. with a
        // default padding of 8 at top and bottom, the first value gives 154 + 16 = 170.
        style.setHeight(StyleUtil.getValueForDevice(154, 196) + padding.top + padding.bottom);
    }
}
