/*
 * Observes an AttributeSearchModel and keeps a padded TextView footer on a ListView in step with
 * the model's excess key count. The footer shows the formatted count while the count is positive
 * and is removed once it drops to zero or below. Swapping models moves the observer registration
 * from the old model to the new one.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Adds a footer to a result list telling how many results the search left out.
 */
public class AttributeSearchListViewFooterPlugin implements AttributeSearchModelObserver {

    private final ListView _listView;
    private final TextView _footerView;
    private AttributeSearchModel _model;
    /**
     * Tracks whether the footer is attached, so it is added only once and removed only while it is
     * present.
     */
    private boolean _footerAdded;

    public AttributeSearchListViewFooterPlugin(ListView listView) {
        this(listView, null);
    }

    public AttributeSearchListViewFooterPlugin(ListView listView, AttributeSearchModel model) {
        _listView = listView;
        Context context = listView.getContext();
        _footerView = new TextView(context);
        // 10 dp is converted to pixels for the display's density and used as the padding on all
        // four sides.
        int p = DisplayUtil.dipToPixel(context, 10.0F);
        _footerView.setPadding(p, p, p, p);
        setAttributeSearchModel(model);
    }

    public void setAttributeSearchModel(AttributeSearchModel model) {
        // Setting the same model again does nothing, which avoids a second observer registration.
        // Passing null just detaches from the old model.
        if (_model != model) {
            if (_model != null) {
                _model.removeObserver(this);
            }
            _model = model;
            if (_model != null) {
                _model.addObserver(this, true);
            }
        }
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
        int excess = model.getExcessKeysCount();
        if (excess > 0) {
            // The text is refreshed on every update while the count is positive. For example, 12
            // excess keys fill the additional_results format with 12.
            _footerView.setText(_listView.getContext().getString(R.string.additional_results, excess));
            if (!_footerAdded) {
                // Null data and false for isSelectable make the footer row impossible to tap.
                _listView.addFooterView(_footerView, null, false);
                _footerAdded = true;
            }
        } else if (_footerAdded) {
            _listView.removeFooterView(_footerView);
            _footerAdded = false;
        }
    }
}
