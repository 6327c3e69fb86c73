/*
 * Links one attribute's selection changes to the attribute search model while that attribute is
 * being edited. start turns forced attribute search on and registers the session as the
 * attribute's listener, and end undoes both. Each selection change is reported to the model with
 * tracking information whose action was fixed when the session was created.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeEditingSession implements AttributeSelectionChangedListener {

    private TrackAction _trackAction;
    private AttributeSearchModel _attributeSearchModel;
    private Attribute _attribute;

    public AttributeEditingSession(Attribute attribute, AttributeSearchModel attributeSearchModel) {
        _attribute = attribute;
        // Decided once, from the state at construction. An attribute that already had selected
        // values is tracked as ChangeFilter for every change in this session, and one without is
        // tracked as AddFilter.
        _trackAction = attribute.hasSelectedValues() ? TrackAction.ChangeFilter : TrackAction.AddFilter;
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public void onSelectionChanged(Attribute attribute) {
        TrackContext trackContext = _attributeSearchModel.getTrackContext();
        TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
        AttributeTrackingInformation trackingInformation =
            new AttributeTrackingInformation(trackCategory, trackContext, _trackAction, attribute,false);
        _attributeSearchModel.didChangeAttribute(attribute, trackingInformation);
    }

    public void end() {
        _attribute.setSelectionChangedListener(null);
        _attributeSearchModel.setForceAttributeSearch(false);
    }

    public void start() {
        _attributeSearchModel.setForceAttributeSearch(true);
        _attribute.setSelectionChangedListener(this);
    }
}
