/*
 * Styles quick access tiles on top of the default image tile style. One theme color, the quick
 * launch foreground color, both tints the icon and colors the title, and the icon gets a square
 * size chosen per device.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.tiles.ImageTile.DefaultImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Quick access tile: an icon tinted in the quick launch color above a small title in the same
 * color.
 */
@Product(productId = QuickAccessItemStyle.class, path = "commerce/wholesale")
public class DefaultQuickAccessItemStyle extends DefaultImageTileStyle implements QuickAccessItemStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Runs first, so the settings below override the defaults of the base tile style.
        super.assemble(factory, context);
        int color = factory.create(WorldThemeConfiguration.class).quickLaunchForegroundColor;

        // The same value for width and height keeps the icon square, at 32 or 40, depending on
        // which value getValueForDevice returns.
        float iconSize = StyleUtil.getValueForDevice(32, 40);
        getIconStyle().setWidth(iconSize);
        getIconStyle().setHeight(iconSize);
        getIconStyle().setTint(color);

        getTitleStyle().setTextSize(AppTheme.getSmallFontSize());
        getTitleStyle().setTextColor(color);
        getTitleStyle().setPaddingTop(4);
    }
}
