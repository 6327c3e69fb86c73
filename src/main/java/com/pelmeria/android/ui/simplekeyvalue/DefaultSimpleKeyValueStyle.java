/*
 * Key–value row style: assemble builds three sub-styles from the factory and tunes them for one
 * row. The getters return those same objects, so they are null until assemble runs.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SimpleKeyValueStyle.class)
public class DefaultSimpleKeyValueStyle implements SimpleKeyValueStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _keyStyle;
    private TextStyle _valueStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The container spans its parent's width and centres the key and the value vertically.
        _containerStyle.setGravity(Gravity.CENTER_VERTICAL);
        _keyStyle = factory.create(PrimaryTextStyle.class);
        // A zero width with weight 1 gives the key the width the value leaves, so a long key does
        // not push the value off the row.
        _keyStyle.setWidth(0);
        _keyStyle.setWeight(1);
        _valueStyle = factory.create(PrimaryTextStyle.class);
        _valueStyle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // The theme spacing keeps the value apart from a key that fills its share of the row.
        _valueStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getKeyStyle() {
        return _keyStyle;
    }

    @Override
    public TextStyle getValueStyle() {
        return _valueStyle;
    }
}
