package com.pelmeria.android.common.list.grouped.section;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Model of a section header; a null title shows only the space between sections.
 */
public class SectionHeaderModel extends ItemModelBase {
    public final String title;

    public SectionHeaderModel() {
        this(null);
    }

    public SectionHeaderModel(String title) {
        this.title = title;
        setProductId(SectionHeaderItem.class);
    }
}
