/*
 * Product contract for a scrolling list component: a style hook plus pass-throughs for the
 * RecyclerView adapter, layout manager and item decorations.
 */
package com.pelmeria.android.ui.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface RecyclerUI extends ComponentUI {

    void applyStyle(RecyclerStyle style_);

    void setAdapter(RecyclerView.Adapter adapter_);

    void setLayoutManager(RecyclerView.LayoutManager layoutManager_);

    /**
     * Decorations are drawn in the order they are added, so later ones paint over earlier ones.
     */
    void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor_);

    void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor_, int index_);

    void removeItemDecoration(@NonNull RecyclerView.ItemDecoration decor_);
}
