package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;

/**
 * Legacy look for promotions, in line with the legacy quick access items: a light border around
 * the image and titles in the quick launch color.
 */
public class LegacyPromotionNewsEntryStylePatch implements ComponentPatch<PromotionNewsEntryStyle> {
    @Override
    public void applyTo(PromotionNewsEntryStyle style, ComponentFactory factory, AssemblyContext assemblyContext) {
        style.getImageStyle().getIconStyle().setBorderColor(0x44000000);
        style.getTitleStyle().setPaddingTop(3);
        style.getTitleStyle().setTextColor(factory.create(WorldThemeConfiguration.class).quickLaunchForegroundColor);
    }
}
