/*
 * Builds the commerce toolbar style for the world screens by starting from a copy of the default
 * ToolbarStyle and then overriding background, title and accent colours from
 * WorldThemeConfiguration.
 */
package com.pelmeria.android.component.world;

import android.content.res.ColorStateList;

import com.pelmeria.android.App;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyleBase;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(path = "commerce", productId = WorldNavigationBarStyle.class)
@ProductId
public class WorldNavigationBarStyle extends ToolbarStyleBase implements ToolbarStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        final ToolbarStyle defaultStyle = factory.create(ToolbarStyle.class);

        // Order matters here: the colour setters below must run after copyFrom, or the default
        // style's values would overwrite them.
        this.copyFrom(defaultStyle);
        WorldThemeConfiguration config = factory.create(WorldThemeConfiguration.class);

        // One multi-state list built from the accent colour is shared by the accent and the menu
        // item text, so both react to view states the same way.
        ColorStateList colorListAccent = ColorStateListUtil.createMultiStateColor(config.navigationBarAccentColor);
        setBackgroundColor(config.navigationBarBackgroundColor);
        setTitleColor(config.navigationBarTitleColor);
        setAccentColor(colorListAccent);
        getMenuItemTextStyle().setTextColorStateList(colorListAccent);

        GeneralConfiguration configuration = factory.create(GeneralConfiguration.class);
        // Both conditions must hold, so tablets keep the inherited elevation even when a logo is
        // configured.
        if (configuration.hasNavBarLogo && !App.getInstance().isTablet()) {
            //Flat navigation bar on smartphones if we have a logo instead of text
            setElevation(0);
        }
    }
}
