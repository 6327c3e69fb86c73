/*
 * Default style of a section header, built when the component factory assembles it. The container
 * is vertical and full width, with padding above. The title uses the secondary text style in
 * capitals, with the theme's default left and right padding. Both getters return null until
 * assemble has run.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Full width, with the default spacing above; the title in capitals in the secondary style.
 */
@Product(path = "commerce", productId = SectionHeaderItemStyle.class)
public class DefaultSectionHeaderItemStyle implements SectionHeaderItemStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Twice the default spacing above the header separates it from the previous section's last
        // row.
        _containerStyle.setPaddingTop(AppTheme.getDefaultSpacing() * 2);
        _titleStyle = factory.create(SecondaryTextStyle.class);
        // Only the left and right values of the default padding are used. The space above comes
        // from the container.
        Padding padding = AppTheme.getDefaultPadding();
        _titleStyle.setPaddingLeft(padding.left);
        _titleStyle.setPaddingRight(padding.right);
        // One default spacing below the title keeps it off the section's first row.
        _titleStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
        _titleStyle.setTextAllCaps(true);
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
