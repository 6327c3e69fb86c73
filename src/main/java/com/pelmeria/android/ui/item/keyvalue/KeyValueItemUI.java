package com.pelmeria.android.ui.item.keyvalue;

import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A key text with a widget image in the value's place.
 */
@ProductId
public interface KeyValueItemUI extends ComponentUI {
    void applyStyle(SimpleKeyValueStyle style);

    void setKey(int keyResId);

    void setWidget(int drawableResId);

    void hideWidget(boolean hide);
}
