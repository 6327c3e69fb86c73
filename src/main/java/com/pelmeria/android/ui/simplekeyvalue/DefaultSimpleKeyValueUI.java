/*
 * Key–value row built in assemble from factory parts: a linear layout component holding a key text
 * and then a value text, styled by a factory-made row style. The root view and the visibility are
 * those of the container, so this class owns no view of its own. Every method relies on assemble
 * having run first.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SimpleKeyValueUI.class)
public class DefaultSimpleKeyValueUI implements SimpleKeyValueUI, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _key;
    private TextUI _value;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _key = factory.create(TextUI.class);
        _value = factory.create(TextUI.class);
        _container.addElement(_key);
        _container.addElement(_value);
        applyStyle(factory.create(SimpleKeyValueStyle.class));
    }

    @Override
    public void applyStyle(SimpleKeyValueStyle style) {
        // Each sub-style goes to its own part, so a single style object can restyle the whole row
        // at once.
        _container.applyStyle(style.getContainerStyle());
        _key.applyStyle(style.getKeyStyle());
        _value.applyStyle(style.getValueStyle());
    }

    @Override
    public void setKey(String key) {
        _key.setText(key);
    }

    @Override
    public void setKey(int keyResId) {
        // The int overload passes a resource id straight through to the text component.
        _key.setText(keyResId);
    }

    @Override
    public void setValue(String value) {
        _value.setText(value);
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
