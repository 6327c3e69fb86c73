/*
 * Product id for the quick access list style, resolved to the default or the multiline list style.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickAccessListStyle extends ListStyle {
}
