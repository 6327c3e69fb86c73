package com.pelmeria.android.common.list.grouped;

import android.content.Context;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the models of a list in sections: each section starts with a header, with or without a
 * title, followed by the section's models.
 */
public class GroupedListBuilder {
    private final Context _context;
    private final List<ItemModel> _models = new ArrayList<>();

    public GroupedListBuilder(Context context) {
        _context = context;
    }

    public GroupedListBuilder startSection() {
        return startSection((String) null);
    }

    public GroupedListBuilder startSection(int titleResId) {
        return startSection(_context.getString(titleResId));
    }

    public GroupedListBuilder startSection(String title) {
        _models.add(new SectionHeaderModel(title));
        return this;
    }

    public GroupedListBuilder addModel(ItemModel model) {
        _models.add(model);
        return this;
    }

    public GroupedListBuilder addModels(List<? extends ItemModel> models) {
        _models.addAll(models);
        return this;
    }

    /** A new list, which the caller may change. */
    public List<ItemModel> build() {
        return new ArrayList<>(_models);
    }
}
