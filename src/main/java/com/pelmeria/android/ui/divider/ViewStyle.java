package com.pelmeria.android.ui.divider;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a plain view, used for lines and spacers.
 */
@ProductId
public interface ViewStyle extends Style {
}
