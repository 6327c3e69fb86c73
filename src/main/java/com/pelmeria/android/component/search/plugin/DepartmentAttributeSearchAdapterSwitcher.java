/*
 * Switches a ListView between its original catalog adapter and an attribute-search-results
 * adapter. The constructor captures the list's current adapter as the original, which it casts to
 * CatalogCellAdapter. Selection runs whenever the results adapter reports a list update or the
 * model's force-attribute-search flag changes. Active filters or a forced search pick the results
 * adapter, and otherwise the original is used. The chosen adapter's entity list, not the argument,
 * is then passed to the optional observer.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.widget.ListView;

import androidx.core.util.Consumer;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

/**
 * Controller that sets the adapter for a department search list. The adapter is switched depending whether
 * the filtering is active or not.
 * 
 */
public class DepartmentAttributeSearchAdapterSwitcher implements EntityListObserver<ResourceModel<?>> {

    private CatalogCellAdapter _originalAdapter;
    private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;
    private EntityListObserver<ResourceModel<?>> _entityListObserver;
    /**
     * Ignores the boolean it receives and re-runs adapter selection with no list.
     */
    private final Consumer<Boolean> _forceSearchAttributeListener;

    private ListView _listView;
    private AttributeSearchModel _attributeSearchModel;

    public DepartmentAttributeSearchAdapterSwitcher(final ActivityBase activity, final EventHandler eventHandler,
            final int listType, final ListView listView) {
        // Builds the switcher without a downstream list observer.
        this(activity, eventHandler, listType, listView, null);
    }

    @SuppressWarnings("unchecked")
    public DepartmentAttributeSearchAdapterSwitcher(final Context context, final EventHandler eventHandler,
            final int listType, final ListView listView,
            final EntityListObserver<ResourceModel<?>> entityListObserver) {
        _listView = listView;
        _originalAdapter = (CatalogCellAdapter) ListViewUtil.getAdapter(listView);
        _entityListObserver = entityListObserver;

        _forceSearchAttributeListener = (aBoolean) -> DepartmentAttributeSearchAdapterSwitcher.this.onEntityListUpdated(null);

        _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter<>(
                context, eventHandler);
        // Results are not hidden for an empty search
        _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
        _attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
        // The results adapter reports its list updates back to onEntityListUpdated.
        _attributeSearchResultsCellAdapter.setEntityListObserver(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEntityListUpdated(final EntityList<ResourceModel<?>> entityList) {
        EntityList<ResourceModel<?>> targetEntityList;

        // The argument is not used. The adapter is chosen from the model alone, and with no model
        // the original adapter is always chosen.
        if (_attributeSearchModel != null && (_attributeSearchModel.hasActiveFilters() || _attributeSearchModel.isForceAttributeSearch())) {
            // setAdapter is called only when the adapter actually differs, so repeated updates do
            // not reset the list.
            if (ListViewUtil.getAdapter(_listView) != _attributeSearchResultsCellAdapter) {
                _listView.setAdapter(_attributeSearchResultsCellAdapter);
            }
            targetEntityList = _attributeSearchResultsCellAdapter.getEntityList();
        } else {
            if (ListViewUtil.getAdapter(_listView) != _originalAdapter) {
                _listView.setAdapter(_originalAdapter);
            }
            targetEntityList = _originalAdapter.getEntityList();
        }

        if (_entityListObserver != null) {
            _entityListObserver.onEntityListUpdated(targetEntityList);
        }
    }

    public void setAttributeSearchModel(final AttributeSearchModel attributeSearchModel) {
        // The attribute search model is optional
        if (_attributeSearchModel != null) {
            // The force listener moves to the new model, so the old one no longer triggers adapter
            // switches.
            _attributeSearchModel.removeForceAttributeSearchListener(_forceSearchAttributeListener);
        }

        _attributeSearchModel = attributeSearchModel;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.addForceAttributeSearchListener(_forceSearchAttributeListener);
        }

        // The results adapter always receives the same model, including null.
        _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
    }
}
