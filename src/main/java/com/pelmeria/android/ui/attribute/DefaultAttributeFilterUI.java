/*
 * Builds the attribute filter row from smaller UI components. A container holds a text container
 * with the title and text, followed by a button container with the choose text and the cross
 * image. assemble creates the children first and applies the factory's AttributeFilterStyle last,
 * because applyStyle dereferences every child. setEnabled changes colors by editing the current
 * style's sub-styles and reapplying the whole style.
 */
package com.pelmeria.android.ui.attribute;

import android.graphics.Color;
import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AttributeFilterUI.class)
public class DefaultAttributeFilterUI implements AttributeFilterUI, ComponentAssembly {

    private LinearLayoutUI _container;
    private LinearLayoutUI _textContainer;
    private TextUI _title;
    private TextUI _text;
    private FrameLayoutUI _buttonContainer;
    private TextUI _choose;
    private ImageUI _cross;
    /**
     * Remembered by applyStyle so that setEnabled can edit and reapply it.
     */
    private AttributeFilterStyle _style;

    @Override
    public View getRoot() {
        // Requires assemble to have run, since the container is created there.
        return _container.getRoot();
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _container = componentFactory.create(LinearLayoutUI.class);
        // Texts are added before buttons, so the text container comes first in the row.
        assembleTexts(componentFactory);
        assembleButtons(componentFactory);
        AttributeFilterStyle attributeFilterStyle = componentFactory.create(AttributeFilterStyle.class);
        applyStyle(attributeFilterStyle);
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // For example, setEnabled(false) disables the root and turns the title, the text and the
        // cross tint gray, while true restores black. The sub-styles are edited in place, so any
        // other holder of the same objects sees the change.
        getRoot().setEnabled(isEnabled);
        int color = isEnabled ? Color.BLACK : Color.GRAY;
        _style.getTitleStyle().setTextColor(color);
        _style.getTextStyle().setTextColor(color);
        _style.getCrossStyle().setTint(color);
        // Reapplying the style is what pushes the new colors to the views.
        applyStyle(_style);
    }

    @Override
    public void setTitle(String title) {
        _title.setText(title);
    }

    @Override
    public void setText(String text) {
        _text.setText(text);
    }

    @Override
    public void setTextVisible(boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so a hidden part takes no space in the row.
        _text.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChooseButtonVisible(boolean isVisible) {
        _choose.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCrossVisible(boolean isVisible) {
        _cross.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener delegate) {
        // Row clicks go to the container's root, while cross clicks go to the cross image's own
        // root.
        getRoot().setOnClickListener(delegate);
    }

    @Override
    public void setOnCrossClickListener(View.OnClickListener delegate) {
        _cross.getRoot().setOnClickListener(delegate);
    }

    @Override
    public void applyStyle(AttributeFilterStyle style) {
        _style = style;
        _container.applyStyle(style);
        _textContainer.applyStyle(style.getTextContainerStyle());
        _title.applyStyle(style.getTitleStyle());
        _text.applyStyle(style.getTextStyle());
        _buttonContainer.applyStyle(style.getButtonContainerStyle());
        _choose.applyStyle(style.getChooseButtonStyle());
        _cross.applyStyle(style.getCrossStyle());
    }

    private void assembleTexts(ComponentFactory componentFactory) {
        _textContainer = componentFactory.create(LinearLayoutUI.class);
        _title = componentFactory.create(TextUI.class);
        _textContainer.addElement(_title);
        _text = componentFactory.create(TextUI.class);
        _textContainer.addElement(_text);
        _container.addElement(_textContainer);
    }

    private void assembleButtons(ComponentFactory componentFactory) {
        _buttonContainer = componentFactory.create(FrameLayoutUI.class);
        _choose = componentFactory.create(TextUI.class);
        // The choose label comes from a string resource and is set once during assembly.
        _choose.setText(R.string.choose);
        _buttonContainer.addChild(_choose);
        _cross = componentFactory.create(ImageUI.class);
        _cross.setImageResourceId(R.drawable.attribute_remove);
        // Hidden at first, and from then on DefaultAttributeFilterController sets its visibility.
        _cross.setVisibility(View.GONE);
        _buttonContainer.addChild(_cross);
        _container.addElement(_buttonContainer);
    }
}
