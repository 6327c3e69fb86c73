/*
 * Style contract for the frame container, with only the common Style attributes.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FrameLayoutStyle extends Style {
}
