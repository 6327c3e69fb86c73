/*
 * Builds the tablet department list header and a private AttributeSearchModel. It inflates a
 * search view and filter button into the header container, attaches pull-down handling and a
 * scroll listener, and connects the model to an adapter switcher, a list footer plugin and the
 * search view's text. Department updates and result data pushed in by the caller are forwarded to
 * the model. When the controller is a DepartmentAttributeSearchListTabletViewController, the
 * plugin also observes the model and sets the controller's track context from the current search
 * state. init must run first, because the other methods use the search view and model it creates.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.department.DepartmentAttributeSearchListTabletViewController;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.AttributeSearchQueryTextListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentAttributeSearchTabletPlugin.class)
public class DefaultDepartmentAttributeSearchTabletPlugin implements DepartmentAttributeSearchTabletPlugin,
        DepartmentObserver, AttributeSearchResultConfiguration, AttributeSearchModelObserver {

    @Inject
    private Context _context;

    private SearchView _searchView;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;
    private Department _department;
    private AttributeSearchModel _attributeSearchModel;
    private ViewController _viewController;
    private TrackContext _initialTrackContext;

    @Override
    public void init(final ViewController viewController, final ListView listView,
            final TouchEventRelativeLayout touchEventRelativeLayout, final int listType, final TrackCategory category,
            final TrackContext initialTrackContext, final EntityListObserver<ResourceModel<?>> entityListObserver) {
        _viewController = viewController;

        ViewGroup parent = (ViewGroup) touchEventRelativeLayout.findViewById(R.id.header);
        // The two-argument inflate attaches the layout to the header and returns the header
        // itself, so view is the container searched for both the search view and the filter
        // button.
        View view = LayoutInflater.from(_context).inflate(R.layout.attribute_search_view, parent);

        _searchView = (SearchView) view.findViewById(R.id.search);
        // Opens the field expanded rather than as an icon.
        _searchView.setIconified(false);

        listView.setOnScrollListener(new DepartmentSearchScrollListener(_context));
        DepartmentTextSearchPullDownListener pullDownListener = new DepartmentTextSearchPullDownListener(_searchView);
        // The header container is the pull-down view, with a listener built around the search
        // view.
        PullDownUtil.connectPullDownView(_context, touchEventRelativeLayout, listView, view, pullDownListener);
        setupFilterButton(viewController, view);

        // Runs after _searchView is assigned, because createAttributeSearchModel connects the
        // query text listener to it.
        _attributeSearchModel = createAttributeSearchModel(listView, listType, category,
                initialTrackContext, entityListObserver);

        if (_viewController instanceof DepartmentAttributeSearchListTabletViewController) {
        	DepartmentAttributeSearchListTabletViewController viewCtrl = (DepartmentAttributeSearchListTabletViewController) _viewController;
        	// The controller's context is stored before this plugin registers as observer, so
        	// onAttributeSearchModelUpdated has its fallback value ready.
        	_initialTrackContext = viewCtrl.getTrackContext();
            _attributeSearchModel.addObserver(this, true);
        }

    }

    /**
     * No reaction when the department is unavailable.
     */
    @Override
    public void onDepartmentUnavailable(final Ident departmentIdent, final int state, final int error) {

    }

    @Override
    public void onDepartmentUpdated(final Department department) {
        // Keeps the model in step with whichever department setDepartment is observing.
        _attributeSearchModel.setDepartment(department);
    }

    @Override
    public void setArticleIndexes(final int[] indexes) {
        _attributeSearchModel.setArticleIndexes(indexes);
    }

    @Override
    public void setAttributeSearchResultContent(final AttributeSearchResultContent attributeSearchResultContent) {
        _attributeSearchModel.setAttributeSearchResultContent(attributeSearchResultContent);
    }

    @Override
    public void setDepartment(final Department department) {
        // Observer registration moves only when the department instance changes; null just
        // detaches.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            if (_department != null) {
                _department.addObserver(this, true);
            }
        }
    }

    @Override
    public void showSoftKeyboard() {
        _searchView.setIconified(false);
    }

    @Override
    public View getSearchView() {
        return _searchView;
    }

    @Override
    public void onAttributeSearchModelUpdated(final AttributeSearchModel attributeSearchModel) {
        // Precedence: active attributes give AttributeSearchResults, otherwise selected search
        // text gives TextSearchResults, otherwise the stored initial context is used. For example,
        // a text query plus one active filter reports AttributeSearchResults.
        if (_viewController instanceof DepartmentAttributeSearchListTabletViewController) {
            TrackContext trackContext;
            if (attributeSearchModel.hasActiveAttributes()) {
                 trackContext = TrackContext.AttributeSearchResults;
            } else if (attributeSearchModel.getTextAttribute().hasSelectedValues()) {
                 trackContext = TrackContext.TextSearchResults;
            } else {
                 trackContext = _initialTrackContext;
            }

            DepartmentAttributeSearchListTabletViewController viewCtrl = (DepartmentAttributeSearchListTabletViewController) _viewController;
            viewCtrl.setTrackContext(trackContext);
        }
    }

    private AttributeSearchModel createAttributeSearchModel(final ListView listView, final int listType,
            final TrackCategory trackCategory, final TrackContext trackContext,
            final EntityListObserver<ResourceModel<?>> entityListObserver) {
        AttributeSearchModel attributeSearchModel = new AttributeSearchModel(trackCategory, trackContext);
        // The switcher captures the list's current adapter as its original, and gets no event
        // handler here.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(_context, null, listType, listView,
                entityListObserver);
        _searchAdapterSwitcher.setAttributeSearchModel(attributeSearchModel);
        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(listView, attributeSearchModel);
        // Ties the search view's text to the new model.
        AttributeSearchQueryTextListener.connect(_context, _searchView,
                attributeSearchModel);
        return attributeSearchModel;
    }

    private void setupFilterButton(final ViewController viewController, final View view) {
        Button filterButton = (Button) view.findViewById(R.id.filter_button);
        filterButton.setOnClickListener((v) -> {
            // The department and query text are read at tap time, so the event reflects the latest
            // setDepartment call and the current query.
            viewController.handleEvent(new OpenAttributeSearchEvent(_department, _searchView.getQuery().toString()));
        });
    }
}
