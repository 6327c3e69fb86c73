/*
 * Carries the tapped attribute together with the model it belongs to, so whoever handles the event
 * can open that attribute's editor against the right search. Both fields are final and set only by
 * the constructor.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

/**
 * Raised when the user wants to edit the selection of one attribute.
 */
public class EditFilterEvent implements Event {

    private final AttributeSearchModel _attributeSearchModel;
    private final Attribute _attribute;

    public EditFilterEvent(AttributeSearchModel attributeSearchModel, Attribute attribute) {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    public Attribute getAttribute() {
        return _attribute;
    }
}
