/*
 * Declares the toolbar component's operations: title, logo, navigation icon, menu, click
 * listeners, style and elevation.
 */
package com.pelmeria.android.ui.toolbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ToolbarUI
extends ComponentUI
{
    void setTitle(int titleId);

    void setTitle(CharSequence title);

    Menu getMenu();

    void applyStyle(ToolbarStyle style);
    void setLogo(int logoId);

    void setLogo(Drawable logo);

    void setNavigationIcon(int iconId);

    void setNavigationIcon(Drawable icon);

    void setOnMenuItemClickListener(
        Toolbar.OnMenuItemClickListener listener);

    void setNavigationOnClickListener(View.OnClickListener listener);

    /**
     * Null when the styled background is not a plain colour.
     */
    Integer getBackgroundColor();

    float getElevation();
    
    /**
     * In DefaultToolbarUI, setElevation takes pixels and setElevationDp takes dp, and both update
     * the style as well as the view.
     */
    void setElevation(float elevation);
    
    void setElevationDp(float elevation);
}
