/*
 * Builds, once at assembly, the title style and action color for grouped news sections and hands
 * them out through getters. The title starts from a factory-made PrimaryTextStyle, then gets bold
 * type, a device-dependent text size, equal left and right padding and top padding; the action
 * color is derived from the app accent color. The getters return the same objects each time, so a
 * caller's changes reach every user of this instance.
 */
package com.pelmeria.wholesale.component.world;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Section titles of the grouped news world and the color of their actions. Each instance has its
 * own title style, so callers may change it.
 */
@Product(productId = GroupedNewsWorldStyle.class, path = "commerce/wholesale")
@ProductId
public class GroupedNewsWorldStyle implements ComponentAssembly {

    private TextStyle _titleStyle;
    private ColorStateList _actionColor;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _titleStyle = factory.create(PrimaryTextStyle.class);
        _titleStyle.setTypeface(Typeface.DEFAULT_BOLD);
        _titleStyle.setTextSize(StyleUtil.getValueForDevice(16, 20));
        // One value for both sides keeps the title horizontally symmetric; bottom padding keeps
        // the base style's value.
        float side = StyleUtil.getValueForDevice(21, 24);
        _titleStyle.setPaddingLeft(side);
        _titleStyle.setPaddingRight(side);
        _titleStyle.setPaddingTop(StyleUtil.getValueForDevice(9, 16));
        _actionColor = ColorStateListUtil.createMultiStateColor(AppTheme.getAccentColor());
    }

    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    public ColorStateList getActionColor() {
        return _actionColor;
    }
}
