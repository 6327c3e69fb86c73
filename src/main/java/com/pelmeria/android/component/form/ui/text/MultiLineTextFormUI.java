package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Labelled text input that wraps over several lines.
 */
@ProductId
public interface MultiLineTextFormUI extends TextFormUI
{
}
