package com.pelmeria.android.common.lists.items.edittext;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ViewModelBase;

/**
 * The text of an edit field; its listener is told when the text changes.
 */
@ProductId
@Product(path = "commerce", productId = EditTextModel.class)
public class EditTextModel extends ViewModelBase {
    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        updateDirtyState(_value, value);
        _value = value;
        notifyIfDirty();
    }
}
