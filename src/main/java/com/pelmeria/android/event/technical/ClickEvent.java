/*
 * Immutable base for list click events. It captures the clicked item's model, the clicked view and
 * the position at construction and exposes them read-only; subclasses tell the kind of click apart
 * only by their type.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

/**
 * Package-private and abstract, so it can only be extended within this package and never created
 * directly.
 */
abstract class ClickEvent implements Event {

    // Local members /////////////////////////////////////////////////////////////////////////////////////////

    private final ItemModel _model;
    private final View _sourceView;
    /**
     * The position is stored as the caller passes it, with no range check.
     */
    private final int _position;

    // Constructor ///////////////////////////////////////////////////////////////////////////////////////////

    public ClickEvent(final ItemModel model, final View view, final int position) {
        _model = model;
        _sourceView = view;
        _position = position;
    }

    // Accessor //////////////////////////////////////////////////////////////////////////////////////////////

    public ItemModel getModel() {
        return _model;
    }

    public View getSourceView() {
        return _sourceView;
    }

    public int getPosition() {
        return _position;
    }

}
