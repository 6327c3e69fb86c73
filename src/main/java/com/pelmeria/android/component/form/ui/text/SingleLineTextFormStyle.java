package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of single-line text inputs.
 */
@ProductId
public interface SingleLineTextFormStyle extends TextFormStyle
{
}
