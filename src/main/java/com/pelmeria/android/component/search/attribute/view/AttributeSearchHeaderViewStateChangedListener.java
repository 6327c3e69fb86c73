package com.pelmeria.android.component.search.attribute.view;

/**
 * Told when the header switches between default, edit and list state.
 */
public interface AttributeSearchHeaderViewStateChangedListener {
    void onHeaderViewStateChanged(int state);
}
