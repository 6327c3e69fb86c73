package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A list scrolling horizontally.
 */
@ProductId
public interface HorizontalListUI extends ListUI {
}
