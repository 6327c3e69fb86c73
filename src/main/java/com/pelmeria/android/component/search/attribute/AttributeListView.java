/*
 * A ListView whose AttributesAdapter is fed from an AttributeSearchModel. setAttributeSearchModel
 * updates the view and the adapter together, so both always hold the same model. The click handler
 * checks the type of the adapter item: an Attribute becomes an EditFilterEvent for the event
 * handler, and the Integer 0 row clears the model's filters.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * List of the filterable attributes of a search. A tap on an attribute raises an EditFilterEvent,
 * a tap on the leading "remove all" row clears every filter.
 */
public class AttributeListView extends ListView {

    private final AttributesAdapter _adapter;
    private AttributeSearchModel _model;

    public AttributeListView(Context context, EventHandler eventHandler) {
        // The model may start out null, so one must be set before a row is tapped.
        this(context, null, eventHandler);
    }

    public AttributeListView(Context context, AttributeSearchModel model, EventHandler eventHandler) {
        super(context);
        _adapter = new AttributesAdapter(context);
        setAdapter(_adapter);
        setAttributeSearchModel(model);
        // The listener reads _model when the row is tapped, so a later setAttributeSearchModel
        // takes effect without registering the listener again.
        setOnItemClickListener((parent, view, position, id) -> {
            Object item = _adapter.getItem(position);
            if (item instanceof Attribute) {
                eventHandler.handleEvent(new EditFilterEvent(_model, (Attribute) item));
            } else if (Integer.valueOf(0).equals(item)) {
                _model.removeAttributeFilters();
            }
        });
    }

    public void setAttributeSearchModel(AttributeSearchModel model) {
        _model = model;
        _adapter.setAttributeSearchModel(model);
    }
}
