package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

/**
 * Raised once filtering has started and the attributes of the model are known.
 */
public class StartFilterEvent implements Event {

    private final AttributeSearchModel _attributeSearchModel;

    public StartFilterEvent(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }
}
