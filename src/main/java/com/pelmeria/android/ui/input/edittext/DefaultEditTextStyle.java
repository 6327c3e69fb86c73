/*
 * Default edit-text style registered as a commerce product: it starts from a copy of the
 * factory-made TextStyle, then sets top gravity, zero padding, a sans-serif font and single-line
 * mode. copyFrom extends the base copy with the single-line flag when the source is also an
 * EditTextStyle.
 */
package com.pelmeria.android.ui.input.edittext;

import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = EditTextStyle.class)
public class DefaultEditTextStyle extends TextStyleBase implements EditTextStyle {

    private boolean _isSingleLine;
    private int _endIconMode;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        super.assemble(componentFactory, context);

        // Copies the base text settings first, so the overrides below win over them.
        copyFrom(componentFactory.create(TextStyle.class));

        setGravity(Gravity.TOP);
        setPaddingTop(0.0f);
        setPaddingBottom(0.0f);
        setPaddingLeft(0.0f);
        setPaddingRight(0.0f);
        setFontFamily("sans-serif");

        // Set after copyFrom, so single-line is true whatever the copied style held.
        _isSingleLine = true;
    }

    @Override
    public boolean isSingleLine() {
        return _isSingleLine;
    }

    @Override
    public void setSingleLine(boolean isSingleLine) {
        _isSingleLine = isSingleLine;
    }

    @Override
    public int getEndIconMode() {
        return _endIconMode;
    }

    @Override
    public void setEndIconMode(int endIconMode) {
        _endIconMode = endIconMode;
    }

    @Override
    public void copyFrom(Style that) {
        super.copyFrom(that);

        // A source that is not an EditTextStyle leaves _isSingleLine as it was.
        if (that instanceof EditTextStyle) {
            _isSingleLine = ((EditTextStyle) that).isSingleLine();
        }
    }

}
