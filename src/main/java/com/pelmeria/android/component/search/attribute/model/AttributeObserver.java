package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute's values or selection changed.
 */
public interface AttributeObserver {
    void onAttributeUpdated(Attribute attribute);
}
