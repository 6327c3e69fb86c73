/*
 * Product id for a key–value row: the key comes as a string or a resource id, and the value as a
 * string.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SimpleKeyValueUI extends ComponentUI {
    void applyStyle(SimpleKeyValueStyle style);

    void setKey(String key);

    void setKey(int keyResId);

    void setValue(String value);
}
