/*
 * List adapter that mirrors an observable attribute search model as catalog cells. It registers as
 * an observer of whichever model it is given. Each update stores the model's department and
 * article ids and refreshes the cell factory's tracking context. The list then shows either those
 * ids or empty lists, depending on whether results are hidden for an empty search.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelDataObserver;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class AttributeSearchResultsCatalogCellAdapter<T extends AttributeSearchModelData<T>>
        extends CatalogCellAdapter implements AttributeSearchModelDataObserver<T> {

    private T _attributeSearchModel;
    private List<Ident> _departmentIds;
    private List<Ident> _articleIds;
    private boolean _hideResultsForEmptySearch = false;


    public AttributeSearchResultsCatalogCellAdapter(Context context, EventHandler eventHandler) {
        super(context);
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, context);
        factory.init(context, eventHandler);
        factory.setLayoutType(0);
        factory.setListType(4);
        setCellFactory(factory);
    }

    @Override
    public void onAttributeSearchModelUpdated(T attributeSearchData) {
        // Results are tracked as attribute-search results when any attribute is active, and as
        // text-search results otherwise.
        final TrackContext trackContext = attributeSearchData.hasActiveAttributes() ? TrackContext.AttributeSearchResults : TrackContext.TextSearchResults;
        getCellFactory().setTrackInfo(TrackCategory.Search, trackContext);
        _departmentIds = attributeSearchData.getDepartmentIds();
        _articleIds = attributeSearchData.getArticleIds();
        displayResultsIfNeeded();
    }

    public void setAttributeSearchModel(T attributeSearchModel) {
        // Setting the same model again does nothing. Switching models first removes this observer
        // from the old one, so its updates no longer reach this adapter.
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(this);
            }
            _attributeSearchModel = attributeSearchModel;
            if (_attributeSearchModel != null) {
                _attributeSearchModel.addObserver(this, true);
            }
        }
    }

    public void setCellFactoryListType(int listType) {
        getCellFactory().setListType(listType);
    }

    public void setHideResultsForEmptySearch(boolean hideResultsForEmptySearch) {
        // Only an actual change of the flag re-applies the data.
        if (hideResultsForEmptySearch != _hideResultsForEmptySearch) {
            _hideResultsForEmptySearch = hideResultsForEmptySearch;
            displayResultsIfNeeded();
        }
    }

    private void displayResultsIfNeeded() {
        if (needsDisplayResults()) {
            // Before the first model update both id lists are still null, and they are passed on
            // as null.
            setData(_departmentIds, _articleIds);
        } else {
            setData(new ArrayList<Ident>(), new ArrayList<Ident>());
        }
    }

    /**
     * Results are shown when hiding is off, or when a model is set that has an active attribute or
     * a text attribute with selected values. For example, with hiding on and no model set, empty
     * lists are shown.
     */
    private boolean needsDisplayResults() {
        return !_hideResultsForEmptySearch || (_attributeSearchModel != null && (_attributeSearchModel.hasActiveAttributes() || _attributeSearchModel.getTextAttribute().hasSelectedValues()));
    }
}
