/*
 * Holds the title and a mutable list of image ids for one images cell, tagged for the
 * ImagesCellItem product. The list starts empty for callers to fill.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.LinkedList;
import java.util.List;

public class ImagesCellItemModel extends ItemModelBase {

    // Members

    public final List<Ident> imageIds = new LinkedList<>();
    public String title;

    // Construction

    public ImagesCellItemModel() {
        setProductId(ImagesCellItem.class);
    }

    public ImagesCellItemModel(String title) {
        // Chaining to this() keeps the product id set in both constructors.
        this();
        this.title = title;
    }

}
