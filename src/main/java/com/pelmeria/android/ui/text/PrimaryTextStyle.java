package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Text style for the main text of a row or screen.
 */
@ProductId
public interface PrimaryTextStyle extends TextStyle {
}
