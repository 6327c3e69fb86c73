/*
 * Quick-access list style that keeps the default assembly but wraps its height to the content. It
 * takes top and bottom padding from the app theme's default padding and uses fixed side padding of
 * 16 with a divider of 20 between items.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.wholesale.component.world.quickaccess.DefaultQuickAccessListStyle;

public class LegacyQuickAccessListStyle extends DefaultQuickAccessListStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final Padding defaultPadding = AppTheme.getDefaultPadding();
        setPaddingTop(defaultPadding.top);
        setPaddingBottom(defaultPadding.bottom);

        setPaddingLeft(16);
        setPaddingRight(16);

        setDividerSize(20);
    }
}
