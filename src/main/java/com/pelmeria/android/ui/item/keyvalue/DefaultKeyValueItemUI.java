/*
 * Row pairing a key text with an image widget. assemble places both in a linear container and
 * styles the row with the factory's SimpleKeyValueStyle. The setters forward to the children, and
 * root and visibility calls go to the container.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = KeyValueItemUI.class)
public class DefaultKeyValueItemUI implements KeyValueItemUI, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _key;
    private ImageUI _widget;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _key = factory.create(TextUI.class);
        _widget = factory.create(ImageUI.class);
        _container.addElement(_key);
        _container.addElement(_widget);
        // applyStyle sets only the container and the key, so the widget keeps the style its
        // ImageUI applied when it was created.
        applyStyle(factory.create(SimpleKeyValueStyle.class));
    }

    @Override
    public void applyStyle(SimpleKeyValueStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _key.applyStyle(style.getKeyStyle());
    }

    @Override
    public void setKey(int keyResId) {
        // keyResId is a resource id passed on to the text component.
        _key.setText(keyResId);
    }

    @Override
    public void setWidget(int drawableResId) {
        _widget.setImageResourceId(drawableResId);
    }

    @Override
    public void hideWidget(boolean hide) {
        // GONE rather than INVISIBLE, so a hidden widget takes no space in the row.
        _widget.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }
}
