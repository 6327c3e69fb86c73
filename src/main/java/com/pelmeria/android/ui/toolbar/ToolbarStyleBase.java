/*
 * Holds the toolbar look shared by concrete styles: accent and title colours, logo colour,
 * elevation in dp and a nested text style for menu items, on top of the size fields of the base
 * style. The constructor reads the minimum touch size, assemble then fills defaults from the
 * theme, and copyFrom copies another toolbar style into this one. assemble must run before
 * copyFrom, because copyFrom writes into the menu item text style that assemble creates.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class ToolbarStyleBase
extends StyleBase
implements ToolbarStyle
{
    /**
     * Minimum touch size in dp, read in the constructor from the application resources, since
     * injected fields are not yet set while the constructor runs.
     */
    protected final float _menuItemMinClickableSize;
    private ColorStateList _accentColor;
    private int _titleColor;
    private int _logoColor;
    /**
     * Kept in dp; DefaultToolbarUI passes dp values to setElevation.
     */
    private float _elevation;
    private TextStyle _menuItemTextStyle;
    @Inject
    private Context _context;

    public ToolbarStyleBase()
    {
        Resources res = App.getInstance().getResources();
        _menuItemMinClickableSize =
            StyleUtil.pixelToDp(res.
                getDimensionPixelSize(R.dimen.touchableAreaSize));
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        super.assemble(factory, context);
        // Reads the theme through the injected context, so injection must come before assemble.
        float actionBarSize = getActionbarSize();
        setWidth(-1);
        setHeight(actionBarSize);
        // Default elevation of 4 dp; the accent and title colours keep their field defaults until
        // they are set.
        _elevation = 4;
        _logoColor = Color.TRANSPARENT;
        _menuItemTextStyle = createMenuItemTextStyle(factory);
    }

    @Override
    public int getTitleColor()
    {
        return _titleColor;
    }

    @Override
    public int getLogoColor()
    {
        return _logoColor;
    }

    @Override
    public float getElevation()
    {
        return _elevation;
    }

    @Override
    public ColorStateList getAccentColor()
    {
        return _accentColor;
    }

    @Override
    public TextStyle getMenuItemTextStyle()
    {
        return _menuItemTextStyle;
    }

    @Override
    public void setElevation(float elevation)
    {
        _elevation = elevation;
    }

    @Override
    public void setAccentColor(ColorStateList accentColor)
    {
        _accentColor = accentColor;
    }

    @Override
    public void setTitleColor(int color)
    {
        _titleColor = color;
    }

    @Override
    public void setLogoColor(int color)
    {
        _logoColor = color;
    }

    @Override
    public void copyFrom(Style source)
    {
        super.copyFrom(source);

        // A source that is not a toolbar style contributes only the base fields.
        if(source instanceof ToolbarStyle)
        {
            ToolbarStyle style = (ToolbarStyle)source;

            _logoColor = style.getLogoColor();
            _titleColor = style.getTitleColor();
            _elevation = style.getElevation();
            // The colour list is shared by reference, while the menu item text style is copied
            // into this style's own instance.
            _accentColor = style.getAccentColor();
            _menuItemTextStyle.copyFrom(style.getMenuItemTextStyle());
        }
    }

    /**
     * Subclasses can override this to change the menu item text; the default only enforces the
     * minimum touch size in both width and height.
     */
    protected TextStyle createMenuItemTextStyle(
        ComponentFactory factory)
    {
        TextStyle textStyle = factory.create(TextStyle.class);
        textStyle.setMinWidth(_menuItemMinClickableSize);
        textStyle.setMinHeight(_menuItemMinClickableSize);
        return textStyle;
    }

    private float getActionbarSize()
    {
        int[] attributes = new int[]
            {android.R.attr.actionBarSize};
        TypedValue typedValue = new TypedValue();
        TypedArray arr = _context
            .obtainStyledAttributes(typedValue.data, attributes);
        // Falls back to WRAP_CONTENT when the theme lacks the attribute; the array is recycled
        // before the value is converted to dp.
        float actionBarSize = arr
            .getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        arr.recycle();
        return StyleUtil.pixelToDp(actionBarSize);
    }
}
