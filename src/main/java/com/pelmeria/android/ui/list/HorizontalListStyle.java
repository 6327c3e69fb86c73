/*
 * Product id for horizontal list styles; it adds nothing to the list style.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HorizontalListStyle extends ListStyle {
}
