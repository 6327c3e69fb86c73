/*
 * Default IconTextStyle for the icon-with-text row. assemble creates a linear container style, an
 * image style and a secondary text style, then tunes them for an icon followed by text. The
 * getters return those same three objects, so they are null until assemble has run, and
 * DefaultIconTextUI's applyStyle reads them.
 */
package com.pelmeria.android.ui.icontext;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A full width row, the 24 dp icon centered beside the text.
 */
@Product(path = "commerce", productId = IconTextStyle.class)
public class DefaultIconTextStyle implements IconTextStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _textStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setGravity(Gravity.CENTER_VERTICAL);
        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(24);
        _iconStyle.setHeight(24);
        // Right padding keeps the default spacing between the icon and the text.
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _textStyle = factory.create(SecondaryTextStyle.class);
        // Width 0 with weight 1 gives the text all the width left after the icon, so long text
        // wraps instead of pushing the icon out of the row.
        _textStyle.setWeight(1);
        _textStyle.setWidth(0);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }
}
