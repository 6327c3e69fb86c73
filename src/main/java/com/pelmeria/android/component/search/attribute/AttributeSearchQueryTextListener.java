/*
 * Feeds text typed into a SearchView into the text attribute of an attribute search model. connect
 * installs a listener on the view. Every change or submission that differs from the stored search
 * text updates the attribute and reports it to the model with SearchText tracking. Submission also
 * hides the soft keyboard.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class AttributeSearchQueryTextListener implements SearchView.OnQueryTextListener{

    private final Context _context;
    private final SearchView _searchView;
    private final AttributeSearchModel _attributeSearchModel;

    /**
     * Private, so instances are created only through connect.
     */
    private AttributeSearchQueryTextListener(Context context, SearchView searchView,
                                                   AttributeSearchModel attributeSearchModel) {
        _context = context;
        _searchView = searchView;
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "SearchWidgetController.onQueryTextChange: " + newText);
        }
        // TextUtils.equals also treats two nulls as equal. Text that matches the stored value,
        // such as a query submitted right after it was typed, causes no second update or tracking
        // event.
        if (!TextUtils.equals(newText, _attributeSearchModel.getTextAttribute().getSearchText())) {
            TrackContext trackContext = _attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInformation =
                    new AttributeTrackingInformation(trackCategory, trackContext, TrackAction.SearchText, null,false);
            // The text is stored before didChangeAttribute, so the model reads the new value when
            // it is notified.
            _attributeSearchModel.getTextAttribute().setSearchText(newText);
            _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
        }
        // Returning true tells the SearchView that this listener handled the change.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        // Submission reuses the change path: the keyboard is always hidden, but the model is
        // updated only if the text differs.
        return onQueryTextChange(query);
    }

    public static void connect(Context context, SearchView searchView,
                               AttributeSearchModel attributeSearchModel) {
        searchView.setOnQueryTextListener(new AttributeSearchQueryTextListener(context, searchView, attributeSearchModel));
    }

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
}
