/*
 * Shows an optional icon before a text in one row. assemble builds a linear container holding an
 * image and a text, then styles all three from the factory's IconTextStyle. setModel pushes the
 * model's icon and text into the children. Root and visibility calls go to the container.
 */
package com.pelmeria.android.ui.icontext;

import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IconTextUI.class)
public class DefaultIconTextUI implements IconTextUI, ComponentAssembly {
    private LinearLayoutUI _container;
    private ImageUI _icon;
    private TextUI _text;
    private IconTextModel _model;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _icon = factory.create(ImageUI.class);
        _text = factory.create(TextUI.class);
        // Adding the icon first places it before the text.
        _container.addElement(_icon);
        _container.addElement(_text);
        applyStyle(factory.create(IconTextStyle.class));
    }

    @Override
    public void applyStyle(IconTextStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _icon.applyStyle(style.getIconStyle());
        _text.applyStyle(style.getTextStyle());
    }

    @Override
    public IconTextModel getModel() {
        return _model;
    }

    @Override
    public void setModel(IconTextModel model) {
        _model = model;
        // A null model or an icon id of 0 hides the icon with GONE, so it takes no space; for
        // example, IconTextModel(0, "Free") shows only the text.
        boolean hasIcon = model != null && model.iconResId != 0;
        if (hasIcon) {
            _icon.setImageResourceId(model.iconResId);
        }
        _icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        // A null model clears the text.
        _text.setText(model != null ? model.text : null);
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
