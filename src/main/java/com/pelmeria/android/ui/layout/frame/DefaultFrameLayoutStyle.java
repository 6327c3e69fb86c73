/*
 * Default FrameLayoutStyle; it adds nothing to the common attributes inherited from StyleBase.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FrameLayoutStyle.class)
public class DefaultFrameLayoutStyle extends StyleBase implements FrameLayoutStyle {
}
