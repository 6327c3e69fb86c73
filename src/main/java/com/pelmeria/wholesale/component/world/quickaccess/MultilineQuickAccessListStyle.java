/*
 * Adapts the default quick access list style for two-line items. It runs the parent assembly, then
 * replaces the height, side paddings and divider size with its own device-dependent values,
 * leaving background, top padding and clipping as the parent set them.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class MultilineQuickAccessListStyle extends DefaultQuickAccessListStyle {

    @Override
    public void assemble(ComponentFactory productFactory, AssemblyContext context) {
        super.assemble(productFactory, context);

        setHeight(StyleUtil.getValueForDevice(82, 103));
        setPaddingLeft(StyleUtil.getValueForDevice(10, 24));
        setPaddingRight(StyleUtil.getValueForDevice(10, 24));
        setDividerSize(StyleUtil.getValueForDevice(4, (int)(10 * StyleUtil.getFactor(320, 768))));
    }
}
