/*
 * Search screen controller that reads a tracking context and an optional starting query from its
 * intent. It runs text queries through a SearchStrategy supplied by the component factory and
 * shows the results as catalog cells in a list. Queries arrive through doSearch, and the strategy
 * calls back with a SearchResult. That result is tracked, decides whether a footer counting
 * omitted results is shown, and is then handed to the adapter. assemble has to run before
 * onCreate, because onCreate gives the strategy its TextSearch engine.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = SearchViewController.class
)
public class DefaultSearchViewController extends ViewControllerBase
        implements ActionBarSearchController.ActionBarSearchControllerDelegate, SearchViewController,
        ComponentAssembly {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected TextView _footerView;
    protected ActionBarSearchController _actionBarSearchController;
    protected TrackContext _trackContext;
    protected ListView _listView;
    protected CatalogSearchResultsAdapter _adapter;

    private String _initialSearchQuery;
    private SearchStrategy _searchStrategy;

    @Override
    public void onAppear() {
        super.onAppear();
        _actionBarSearchController.onAppear();
        getApp().getTracker().trackAppView(trackCategory(), trackContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to TrackContext.Search when the intent carries no trackContext extra.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Search);
        // Stays null when the extra is absent, and onCreateView then sets no query on the action
        // bar.
        _initialSearchQuery = IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);
        createAndSetupSearchEngine();
        // The adapter is built here, before onCreateView, so the list can be bound to it as soon
        // as the view exists. The value 128 is passed straight to the cell factory as its list
        // type.
        _adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128,
                trackCategory(), TrackContext.Search);
    }

    @Override
    public void doSearch(String query) {
        // The query is captured by the callback, so each result is tracked against the text that
        // produced it.
        _searchStrategy.search(query, searchResult -> processSearchResults(query, searchResult));
    }

    @Override
    public void cancelSearch() {
        _searchStrategy.stopSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.department_listview, null);
        _listView = (ListView) root.findViewById(R.id.list);
        CatalogOnItemClickListener onItemClickListener =
            new CatalogOnItemClickListener(getNavigationController(), TrackContext.TextSearchResults);
        _listView.setOnItemClickListener(onItemClickListener);
        // Scrolling through the results hides the soft keyboard.
        _listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
        _listView.setAdapter(_adapter);
        // This controller is passed as the search delegate. The action-bar controller is also
        // driven from onAppear, onDisappear and onPrepareOptionsMenu.
        _actionBarSearchController = new ActionBarSearchController(getContext(), this);
        if (_initialSearchQuery != null) {
            _actionBarSearchController.setQuery(_initialSearchQuery);
        }
        return root;
    }

    @Override
    public void onDisappear() {
        _actionBarSearchController.onDisappear();
        super.onDisappear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _actionBarSearchController.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // This is the only place _searchStrategy is set, and onCreate, doSearch and cancelSearch
        // all depend on it.
        _searchStrategy = factory.create(SearchStrategy.class);
    }

    private void processSearchResults(String query, SearchResult result) {
        // Logging and tracking happen only for a non-null result. The footer and adapter below are
        // updated either way, so a null result removes the footer and passes null to the adapter.
        if (result != null) {
            if (LOG_DEBUG) {
                Log.d("IFXShop", "searchFinished, totalResultCount=" + result.getTotalResultCount() +
                        ", omittedResults=" + result.getOmittedResultCount());
            }
            trackSearchResults(query, result.getTotalResultCount());
        }
        // With 12 omitted results, the footer reads the additional_results string filled with 12.
        // The footer is created once and reused. It is removed and dropped when a later result
        // omits nothing or is null, so the next omission creates a new one.
        if (result != null && result.getOmittedResultCount() > 0) {
            Context context = getContext();
            if (_footerView == null) {
                _footerView = new TextView(context);
                // Ten dp of padding on every side, converted to pixels for the display's density.
                int p = DisplayUtil.dipToPixel(context, 10.0F);
                _footerView.setPadding(p, p, p, p);
                _listView.addFooterView(_footerView);
            }
            _footerView.setText(context.getString(R.string.additional_results, result.getOmittedResultCount()));
        } else if (_footerView != null) {
            _listView.removeFooterView(_footerView);
            _footerView = null;
        }

        _adapter.setSearchResult(result);
    }

    /**
     * Subclasses may override this. Its value is used for both the app-view and the search-event
     * tracking calls.
     */
    protected TrackCategory trackCategory() {
        return TrackCategory.Search;
    }

    protected TrackContext trackContext() {
        return _trackContext;
    }

    /**
     * Reports the query and the summed count from getTotalResultCount as a SearchText event, with
     * the last flag passed as false.
     */
    protected void trackSearchResults(String query, int totalResultCount) {
        getApp().getTracker().trackSearchEvent(trackCategory(), trackContext(), TrackAction.SearchText, query,
                totalResultCount, false);
    }

    /**
     * Reads _searchStrategy, so assemble must already have run when onCreate calls this.
     */
    private void createAndSetupSearchEngine() {
        TextSearch search = new TextSearch(getContext());
        _searchStrategy.setSearchEngine(search);
    }
}
