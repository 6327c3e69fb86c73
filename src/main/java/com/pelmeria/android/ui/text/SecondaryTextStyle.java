package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Text style for supporting text: smaller and in the secondary color.
 */
@ProductId
public interface SecondaryTextStyle extends TextStyle {
}
