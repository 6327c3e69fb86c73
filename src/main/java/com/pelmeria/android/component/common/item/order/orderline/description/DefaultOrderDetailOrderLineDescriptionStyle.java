/*
 * Supplies the default styling of the description column: a vertical, full-width container, a
 * key-value first line whose key and value both use the sans-serif family, and a secondary text
 * style for the description. All three objects are created in assemble, so the getters return null
 * before it runs.
 */
package com.pelmeria.android.component.common.item.order.orderline.description;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=OrderDetailOrderLineDescriptionStyle.class, path = "commerce")
public class DefaultOrderDetailOrderLineDescriptionStyle implements OrderDetailOrderLineDescriptionStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private SimpleKeyValueStyle _firstLineStyle;
    private TextStyle _descriptionStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public SimpleKeyValueStyle getFirstLineStyle() {
        return _firstLineStyle;
    }

    @Override
    public TextStyle getDescriptionStyle() {
        return _descriptionStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        {
            _firstLineStyle = factory.create(SimpleKeyValueStyle.class);

            _firstLineStyle.getKeyStyle().setFontFamily("sans-serif");
            // The key, which holds the article name or first text line, wraps to at most two
            // lines.
            _firstLineStyle.getKeyStyle().setMaxLines(2);

            _firstLineStyle.getValueStyle().setFontFamily("sans-serif");
        }

        {
            // The secondary text style is returned through the plain TextStyle type, so callers
            // see only the base style contract.
            _descriptionStyle = factory.create(SecondaryTextStyle.class);
        }
    }
}
