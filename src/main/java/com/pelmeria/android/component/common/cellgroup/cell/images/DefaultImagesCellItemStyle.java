/*
 * Creates both styles once in assemble and returns those same instances from the getters, so every
 * caller shares them. The container is a vertical, full-width, theme-padded white column, and the
 * title uses the primary text style. The getters return null before assemble.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A padded white column, the title above the grid.
 */
@Product(path = "commerce", productId = ImagesCellItemStyle.class)
public class DefaultImagesCellItemStyle implements ImagesCellItemStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        // The container is configured only here; a change made through getContainerStyle affects
        // every user.
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setPadding(AppTheme.getDefaultPadding());
        _containerStyle.setBackgroundColor(0xffffffff);
        _titleStyle = factory.create(PrimaryTextStyle.class);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }
}
