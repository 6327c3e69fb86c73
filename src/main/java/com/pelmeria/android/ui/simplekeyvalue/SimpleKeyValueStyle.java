package com.pelmeria.android.ui.simplekeyvalue;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A row with the key at the start, taking the free width, and the value at the end.
 */
@ProductId
public interface SimpleKeyValueStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getKeyStyle();

    TextStyle getValueStyle();
}
