/*
 * Builds the default look of a list selection form: a full-width, horizontal, white container
 * padded with the theme's default padding, a text field that takes the row's spare width with its
 * content at the start and vertically centered, and a vertically centered disclosure image.
 * assemble creates all three style objects from the factory, so the getters return null until it
 * has run. Setters swap a whole style object, and getters hand back the live instances, so changes
 * made through them reach whatever applies this style later.
 */
package com.pelmeria.android.component.form.ui.listselection;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = ListSelectionFormStyle.class
)
public class DefaultListSelectionFormStyle implements ListSelectionFormStyle, ComponentAssembly
{
    private LinearLayoutStyle _containerStyle;
    private EditTextStyle _editTextStyle;
    private ImageStyle _disclosureStyle;

    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        this._containerStyle = cf.create(LinearLayoutStyle.class);
        this._containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        // -1 = match parent
        this._containerStyle.setWidth(-1.0F);
        // All four sides copy the theme padding, so the container's inner spacing follows AppTheme
        // rather than fixed values.
        final Padding padding = AppTheme.getDefaultPadding();
        this._containerStyle.setPaddingTop(padding.top);
        this._containerStyle.setPaddingBottom(padding.bottom);
        this._containerStyle.setPaddingLeft(padding.left);
        this._containerStyle.setPaddingRight(padding.right);
        this._containerStyle.setBackgroundColor(Color.WHITE);

        this._editTextStyle = cf.create(EditTextStyle.class);
        // Width 0 with weight 1 is the LinearLayout idiom for taking whatever horizontal space the
        // disclosure image leaves in the horizontal container.
        this._editTextStyle.setWidth(0);
        this._editTextStyle.setWeight(1);
        this._editTextStyle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        this._disclosureStyle = cf.create(ImageStyle.class);
        this._disclosureStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }
    
    @Override
    public LinearLayoutStyle getContainerStyle()
    {
        return this._containerStyle;
    }
    
    @Override
    public EditTextStyle getEditTextStyle()
    {
        return this._editTextStyle;
    }
    
    @Override
    public ImageStyle getDisclosureStyle()
    {
        return this._disclosureStyle;
    }

    @Override
    public void setContainerStyle(final LinearLayoutStyle style)
    {
        this._containerStyle = style;
    }

    @Override
    public void setEditTextStyle(final EditTextStyle style)
    {
        this._editTextStyle = style;
    }

    @Override
    public void setDisclosureStyle(final ImageStyle style)
    {
        this._disclosureStyle = style;
    }
}
