/*
 * Screen that shows the attribute list for an attribute search model. It reports a
 * filter-selection app view with its track context each time it appears.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeListViewController extends ViewControllerBase {

    private final AttributeSearchModel _attributeSearchModel;
    private final TrackContext _trackContext;

    public AttributeListViewController(AttributeSearchModel attributeSearchModel, TrackContext trackContext) {
        _attributeSearchModel = attributeSearchModel;
        _trackContext = trackContext;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(TrackCategory.FilterSelection, _trackContext);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Each call builds a new AttributeListView bound to the shared model and to this
        // controller.
        return new AttributeListView(getContext(), _attributeSearchModel, this);
    }

}
