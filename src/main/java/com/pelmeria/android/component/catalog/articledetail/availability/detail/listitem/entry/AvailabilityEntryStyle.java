/*
 * Groups the styles for one availability line: a container plus three text styles for indicator,
 * name and stock, all created at assembly. Callers get them through the getters and set the
 * indicator colour on the returned instance before applying the style to an entry UI.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Style of an availability line; the indicator colour is set per stock state.
 */
@Product(path = "commerce", productId = AvailabilityEntryStyle.class)
public class AvailabilityEntryStyle implements ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _indicatorStyle;
    private TextStyle _nameStyle;
    private TextStyle _stockStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _indicatorStyle = factory.create(TextStyle.class);
        // The indicator and the name each get 8 of right padding to keep them apart from the part
        // that follows. The stock text is last and gets none.
        _indicatorStyle.setPaddingRight(8);
        _nameStyle = factory.create(TextStyle.class);
        _nameStyle.setPaddingRight(8);
        _stockStyle = factory.create(TextStyle.class);
    }

    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    public TextStyle getIndicatorStyle() {
        return _indicatorStyle;
    }

    public TextStyle getNameStyle() {
        return _nameStyle;
    }

    public TextStyle getStockStyle() {
        return _stockStyle;
    }
}
