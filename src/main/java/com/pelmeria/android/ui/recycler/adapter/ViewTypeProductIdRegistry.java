package com.pelmeria.android.ui.recycler.adapter;

import android.util.SparseArray;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.List;

/**
 * Maps the view types of a model list, the hash codes of the models' item product ids, back to
 * those product ids.
 */
public class ViewTypeProductIdRegistry {
    private final SparseArray<Class<? extends Item>> _productIds = new SparseArray<>();

    public ViewTypeProductIdRegistry() {
        this(Collections.emptyList());
    }

    public ViewTypeProductIdRegistry(List<? extends ItemModel> models) {
        for (ItemModel model : models) {
            Class<? extends Item> productId = model.getProductId();
            _productIds.put(productId.hashCode(), productId);
        }
    }

    public Class<? extends Item> getProductId(int viewType) {
        return _productIds.get(viewType);
    }
}
