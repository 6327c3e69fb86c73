/*
 * Builds the quick access list style for the commerce/wholesale path. During factory assembly it
 * runs the base list assembly, copies a horizontal list style over it, and then sets height,
 * background colour, top and side paddings, divider size and both clipping flags to its own
 * device-dependent values.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = QuickAccessListStyle.class, path = "commerce/wholesale")
public class DefaultQuickAccessListStyle extends ListStyleBase implements QuickAccessListStyle, ComponentAssembly {

    @Override
    public void assemble(ComponentFactory productFactory, AssemblyContext context) {
        super.assemble(productFactory, context);

        WorldThemeConfiguration config = productFactory.create(WorldThemeConfiguration.class);

        // The copy runs before the setters that follow, so for any property the horizontal style
        // also carries, the values set below are the ones that remain.
        copyFrom(productFactory.create(HorizontalListStyle.class));

        // Used only for the larger divider value below, where 66 is multiplied by this factor and
        // truncated to int; for example, a factor of 0.5 gives 33.
        float w = (float)StyleUtil.getFactor(320, 768);

        setHeight(StyleUtil.getValueForDevice(70, 85));
        setBackgroundColor(config.quickLaunchBackgroundColor);
        setPaddingTop(StyleUtil.getValueForDevice(8, 14));
        setPaddingLeft(StyleUtil.getValueForDevice(28, 24));
        setPaddingRight(StyleUtil.getValueForDevice(28, 24));
        setDividerSize(StyleUtil.getValueForDevice(42, (int)(w * 66)));
        setClipChildren(false);
        setClipToPadding(false);
    }

}
