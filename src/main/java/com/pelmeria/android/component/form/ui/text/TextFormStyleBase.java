/*
 * Holds the default styles shared by single- and multi-line text forms. assemble builds every
 * style object from the factory and fills in base values. The subclasses call super.assemble first
 * and then adjust the objects through the getters, so the fields stay null until assemble has run.
 * Setters swap a whole object, and getters return the live instances, so edits made through them
 * reach whatever applies the style later.
 */
package com.pelmeria.android.component.form.ui.text;

import android.graphics.Color;
import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

/**
 * Package-private and abstract even though it declares no abstract methods, so only classes in
 * this package can build on it.
 */
abstract class TextFormStyleBase implements TextFormStyle, ComponentAssembly
{
    private FrameLayoutStyle _containerStyle;
    private TextStyle _helperTextStyle;
    private RelativeLayoutStyle _textContainerStyle;
    private EditTextStyle _editTextStyle;
    private LinearLayoutStyle _iconContainerStyle;
    private ImageStyle _iconStyle;
    
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        this._containerStyle = cf.create(FrameLayoutStyle.class);
        // -1 = match parent
        this._containerStyle.setWidth(-1.0F);
        // All four sides of the container copy the theme's default padding.
        final Padding padding = AppTheme.getDefaultPadding();
        this._containerStyle.setPaddingTop(padding.top);
        this._containerStyle.setPaddingBottom(padding.bottom);
        this._containerStyle.setPaddingLeft(padding.left);
        this._containerStyle.setPaddingRight(padding.right);
        this._containerStyle.setBackgroundColor(Color.WHITE);
        
        this._helperTextStyle = cf.create(TextStyle.class);
        // Helper text is laid out to the right, with its own colour, size 11 and the light
        // sans-serif family.
        this._helperTextStyle.setLayoutGravity(Gravity.RIGHT);
        this._helperTextStyle.setTextColor(0xFF9E9E9E);
        this._helperTextStyle.setTextSize(11);
        this._helperTextStyle.setFontFamily("sans-serif-light");

        this._textContainerStyle = cf.create(RelativeLayoutStyle.class);
        // Both dimensions are -1, so the text container matches its parent in width and height.
        this._textContainerStyle.setWidth(-1.0F);
        this._textContainerStyle.setHeight(-1.0F);

        this._editTextStyle = cf.create(EditTextStyle.class);
        // Width 0 with weight 1 lets a weighted LinearLayout parent give the field the leftover
        // space. The multi-line style overrides this width to match parent.
        this._editTextStyle.setWidth(0);
        this._editTextStyle.setWeight(1);
        // A transparent background lets whatever lies behind the field show through.
        this._editTextStyle.setBackgroundColor(Color.TRANSPARENT);

        this._iconContainerStyle = cf.create(LinearLayoutStyle.class);
        // The icon container sits vertically centered at the end edge, and the multi-line style
        // moves it to the bottom end.
        this._iconContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL | Gravity.END);

        this._iconStyle = cf.create(ImageStyle.class);
        // The icon is a fixed square, 16 by 16.
        this._iconStyle.setWidth(16);
        this._iconStyle.setHeight(16);
    }

    @Override
    public FrameLayoutStyle getContainerStyle()
    {
        return this._containerStyle;
    }

    @Override
    public TextStyle getHelperTextStyle()
    {
        return this._helperTextStyle;
    }

    @Override
    public RelativeLayoutStyle getTextContainerStyle()
    {
        return this._textContainerStyle;
    }

    @Override
    public EditTextStyle getEditTextStyle()
    {
        return this._editTextStyle;
    }

    @Override
    public LinearLayoutStyle getIconContainerStyle()
    {
        return this._iconContainerStyle;
    }

    @Override
    public ImageStyle getIconStyle()
    {
        return this._iconStyle;
    }

    @Override
    public void setContainerStyle(final FrameLayoutStyle style)
    {
        this._containerStyle = style;
    }

    @Override
    public void setHelperTextStyle(final TextStyle style)
    {
        this._helperTextStyle = style;
    }

    @Override
    public void setTextContainerStyle(final RelativeLayoutStyle style)
    {
        this._textContainerStyle = style;
    }

    @Override
    public void setEditTextStyle(final EditTextStyle style)
    {
        this._editTextStyle = style;
    }

    @Override
    public void setIconContainerStyle(final LinearLayoutStyle style)
    {
        this._iconContainerStyle = style;
    }

    @Override
    public void setIconStyle(final ImageStyle style)
    {
        this._iconStyle = style;
    }
}
