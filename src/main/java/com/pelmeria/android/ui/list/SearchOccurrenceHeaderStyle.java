package com.pelmeria.android.ui.list;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the header above search results of a department.
 */
@ProductId
public interface SearchOccurrenceHeaderStyle extends TextStyle {
}
