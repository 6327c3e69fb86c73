package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of multi-line text inputs.
 */
@ProductId
public interface MultiLineTextFormStyle extends TextFormStyle
{
}
