/*
 * Shows an editor for one search attribute and, while the editor exists, forwards each selection
 * change to an optional search model. onCreateView builds a values view or a numeric view
 * depending on the attribute type and registers itself as the attribute's selection listener.
 * onDestroy unregisters it. Each change becomes a didChangeAttribute call on the model, tagged
 * with the model's track context and category.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class EditFilterViewController extends ViewControllerBase implements AttributeSelectionChangedListener {

    private final AttributeSearchModelData<?> _attributeSearchModel;
    private final Attribute _attribute;
    private final TrackAction _trackAction;
    private final boolean _forceListMode;

    public EditFilterViewController(Attribute attribute) {
        this(null, attribute);
    }

    public EditFilterViewController(AttributeSearchModelData<?> attributeSearchModelData, Attribute attribute) {
        this(attributeSearchModelData, attribute, false);
    }

    public EditFilterViewController(AttributeSearchModelData<?> attributeSearchModelData, Attribute attribute, boolean forceListMode) {
        super();
        _attributeSearchModel = attributeSearchModelData;
        _attribute = attribute;
        // Fixed at construction: if the attribute has no selection yet, every later change is
        // tracked as AddFilter; otherwise as ChangeFilter.
        _trackAction = attribute.hasSelectedValues() ? TrackAction.ChangeFilter : TrackAction.AddFilter;
        _forceListMode = forceListMode;
        setTitle(attribute.getTitle());
    }

    // --- ViewControllerBase overrides ---

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view;
        if (_attribute instanceof ValuesAttribute) {
            // Values views always get true here; _forceListMode only affects numeric attributes.
            view = new ValuesAttributeView(getContext(), (ValuesAttribute) _attribute, true).getView();
        } else if (_attribute instanceof NumericAttribute) {
            view = new NumericAttributeView(getContext(), (NumericAttribute) _attribute, _forceListMode).getView();
        } else {
            // Only values and numeric attributes can be edited; any other type fails when the view
            // is created.
            throw new RuntimeException("Unsupported attribute: " + _attribute);
        }
        // The listener is registered only after the view exists and is cleared again in onDestroy,
        // so the attribute stops calling back into a destroyed controller.
        _attribute.setSelectionChangedListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        _attribute.setSelectionChangedListener(null);
        super.onDestroy();
    }

    // --- AttributeSelectionChangedListener implementation ---

    @Override
    public void onSelectionChanged(Attribute attribute) {
        // Built without a model, the editor changes only the attribute itself and reports nothing
        // further.
        if (_attributeSearchModel != null) {
            TrackContext trackContext = _attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(
                    trackCategory, trackContext, _trackAction, attribute, false);
            _attributeSearchModel.didChangeAttribute(attribute, trackingInformation);
        }
    }
}
