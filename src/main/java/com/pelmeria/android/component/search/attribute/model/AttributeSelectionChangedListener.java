package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when the user changed the selection of an attribute.
 */
public interface AttributeSelectionChangedListener {
    void onSelectionChanged(Attribute attribute);
}
