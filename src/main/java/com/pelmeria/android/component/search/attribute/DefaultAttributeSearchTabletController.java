/*
 * Runs the tablet search screen: a department result list with a search view in the toolbar, and
 * an attribute selection pane in a secondary frame, all driven by one AttributeSearchModel. The
 * model is created and its initial search starts in the constructor, with a null track context.
 * onCreate then sets the context from the intent and replays any cached result content or article
 * indexes. onCreateView builds the view once, in order: search view, toolbar, result list, then
 * the secondary navigation controller. Clicks on results become article or department events
 * tagged with a tracking context, and the search query is saved in onDestroy and restored when the
 * search view is next set up.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.department.DepartmentListView;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.android.ui.util.StatusBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Objects;

/**
 * Tablet controller for text and attribute search, with the attribute selection in a secondary pane.
 */

public class DefaultAttributeSearchTabletController extends ViewControllerBase implements AbsListView.OnScrollListener, AttributeSearchResultConfiguration, SearchViewController {
    /**
     * The intent extra key that onCreate reads the track context from.
     */
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    /**
     * Can be changed with setLayoutResourceId before the view is built. The layout's root must be
     * a LinearLayout whose first child is the toolbar, because setupToolbar casts and replaces it.
     */
    private int _layoutResourceId = R.layout.tablet_attribute_search_view;
    private ToolbarUI _toolbar;
    private SearchView _searchView;
    private DepartmentListView _departmentListView;

    private AttributeSearchModel _attributeSearchModel;
    private AttributeSearchResultContent _attributeSearchResultContent;
    private AttributeSearchListViewFooterPlugin _attributeSearchListViewFooterPlugin;
    private AttributeSearchSecondaryTabletNavigationController _secondaryController;
    private AttributeListViewController _attributeListViewController;
    private TrackContext _trackContext;
    /**
     * The query saved in onDestroy and consumed by the next setupSearchView.
     */
    private CharSequence _lastTextSearch;
    private int[] _articleIndexes;

    public DefaultAttributeSearchTabletController() {
        // _trackContext is still null at this point; onCreate gives the model its real context
        // afterwards.
        _attributeSearchModel =
            new AttributeSearchModel(
                TrackCategory.Search,
                _trackContext
            )
        ;

        // The initial search starts at construction, before any view or track context exists.
        _attributeSearchModel.doInitialSearch();
    }

    @Override
    public ToolbarUI getNavigationBar() {
        return
            _toolbar;
    }

    @Override
    public void onAppear() {
        super.onAppear();

        // The secondary controller is told it is being added on every appearance of this
        // controller.
        _secondaryController.onAppear(ViewControllerTransition.ADDING);

        updateStatusBarColor();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Reading the intent and replaying the cached values happens only while _trackContext is
        // still null, so a later onCreate on the same instance skips it.
        if (_trackContext == null) {
            _trackContext =
                IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, TrackContext.Search)
            ;

            _attributeSearchModel.setTrackContext(
                _trackContext
            );

            if (_attributeSearchResultContent != null) {
                _attributeSearchModel.setAttributeSearchResultContent(_attributeSearchResultContent);
            }

            if (_articleIndexes != null) {
                _attributeSearchModel.setArticleIndexes(_articleIndexes);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // An existing view is reused, so the setup steps below run only the first time a view is
        // created.
        View view = getView();

        if (view == null) {
            view =
                inflater.inflate(_layoutResourceId, null)
            ;

            // The search view is set up before the toolbar because setupToolbar may move it. The
            // list and secondary pane also read _trackContext, which onCreate sets.
            setupSearchView(view);
            setupToolbar(view, _searchView);
            setupListView(view);
            setupSecondaryController(view);
        }

        return
            view
        ;
    }

    @Override
    public void onDestroy() {
        // The query is kept so that setupSearchView can restore and resubmit it after the view is
        // rebuilt.
        _lastTextSearch =
            _searchView.getQuery()
        ;

        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        // Any change of scroll state in the result list hides the keyboard.
        hideSoftKeyboard();
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _articleIndexes = articleIndexes;

        if (_attributeSearchModel != null) {
            _attributeSearchModel.setArticleIndexes(articleIndexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent attributeSearchResultContent) {
        _attributeSearchResultContent = attributeSearchResultContent;

        if (_attributeSearchModel != null) {
            _attributeSearchModel.setAttributeSearchResultContent(attributeSearchResultContent);
        }
    }
    
    public void setSecondaryRootController(Intent intent) {
        _secondaryController.setRootViewController(
            intent
        );
    }

    protected void clearListSelection() {
        // Checking position -1, which matches no row, leaves no result highlighted in
        // single-choice mode.
        _departmentListView.setItemChecked(-1, true);
    }

    protected AttributeSearchResultsCatalogCellAdapter<AttributeSearchModel> createAttributeSearchResultsCatalogCellAdapter() {
        Context context;
        AttributeSearchResultsCatalogCellAdapter<AttributeSearchModel> adapter;

        context =
            getContext();

        adapter =
            new AttributeSearchResultsCatalogCellAdapter<>(context, this);

        // The adapter is told to show no results while the search is empty.
        adapter.setHideResultsForEmptySearch(true);

        adapter.setAttributeSearchModel(_attributeSearchModel);

        return
            adapter;
    }

    protected final AttributeSearchModel getAttributeSearchModel() {
        return
            _attributeSearchModel;
    }

    protected Menu getMenu() {
        return
            _toolbar.getMenu();
    }

    protected void hideSoftKeyboard() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
    }

    protected void setActivatedId(Ident activeId) {
        _departmentListView.setActivatedId(activeId);
    }

    protected void setLayoutResourceId(int layoutResourceId) {
        _layoutResourceId = layoutResourceId;
    }

    protected void setSearchViewText(String query) {
        _searchView.setQuery(query, false);
    }

    protected void setupOnItemClickListener(ListView listView) {
        AdapterView.OnItemClickListener listener;

        listener =
            new OnSearchResultClickListener();

        listView.setOnItemClickListener(listener);
    }

    protected void setupOnScrollListener(ListView listView) {
        listView.setOnScrollListener(this);
    }

    protected void showAttributeSelectionController() {
        // Replaces whatever the secondary pane shows with the attribute list controller built in
        // setupSecondaryController.
        _secondaryController.setRootViewController(_attributeListViewController);
    }

    protected void setupListView(View view) {
        ActivityBase activity;

        activity =
            getActivity();

        _departmentListView =
            view.findViewById(R.id.list);

        // The list uses the track context from onCreate, or null if onCreate has not run.
        _departmentListView.init(activity, this, 4, null, TrackCategory.Search, _trackContext);
        AttributeSearchResultsCatalogCellAdapter<AttributeSearchModel> adapter =
            createAttributeSearchResultsCatalogCellAdapter();

        _departmentListView.setAdapter(adapter);
        // Single-choice mode allows one result to stay highlighted, which clearListSelection and
        // setActivatedId rely on.
        _departmentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The footer plugin gets the list and the shared model when it is constructed.
        _attributeSearchListViewFooterPlugin =
            new AttributeSearchListViewFooterPlugin(_departmentListView, _attributeSearchModel);

        setupOnItemClickListener(_departmentListView);
        setupOnScrollListener(_departmentListView);
    }

    protected void setupSearchView(View view) {
        boolean inToolbar = false;
        _searchView =
            view.findViewById(R.id.search_bar);

        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        // Detects whether the layout puts the search view directly inside the toolbar;
        // setupToolbar repeats this check.
        if (_searchView.getParent() != null && Objects.equals(_searchView.getParent(), toolbar)) {
            inToolbar = true;
        }
        // A search view inside the toolbar takes the toolbar's title color
        if (inToolbar) {
            ToolbarStyle style = Factory.instance.create(ToolbarStyle.class, view.getContext());
            EditText searchEditText = (EditText)_searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(style.getTitleColor());

        }
        // Connects the search view's query text to the shared model.
        AttributeSearchQueryTextListener.connect(getContext(), _searchView, _attributeSearchModel);

        if (_lastTextSearch != null) {
            // A query saved by onDestroy is set again and submitted, passing true, then cleared so
            // that it is restored only once.
            _searchView.setQuery(_lastTextSearch, true);
            _lastTextSearch = null;
        }
    }

    protected void setupSecondaryController(View view) {
        // Events travel upward from the attribute list to the secondary controller, and from there
        // to this controller.
        _attributeListViewController =
            new AttributeListViewController(
                _attributeSearchModel,
                _trackContext
            );

        _secondaryController =
            new AttributeSearchSecondaryTabletNavigationController(_attributeListViewController);

        _secondaryController.setEventHandler(
            this
        );

        _attributeListViewController.setEventHandler(
            _secondaryController
        );

        // The secondary controller builds its own view, which is then added into the layout's
        // secondary frame.
        View secondaryView =
            _secondaryController.create(getApp(), getActivity(), getContext());

        ViewGroup container =
            view.findViewById(R.id.secondary_frame);

        container.addView(secondaryView);
    }

    protected void updateStatusBarColor() {
        // The colour is fetched before the activity check; without an activity or a colour, the
        // status bar is left unchanged.
        Integer statusBarAdjacentColor = getStatusBarAdjacentColor();

        if (getActivity() == null) {
            return;
        }

        if (statusBarAdjacentColor == null) {
            return;
        }

        StatusBarUtil.INSTANCE.adaptStatusBarTo(getWindow(), statusBarAdjacentColor);
    }

    private void setupToolbar(View rootView, SearchView searchView) {
        boolean inToolbar = false;
        Toolbar toolbar = (Toolbar)(rootView.findViewById(R.id.toolbar));
        if (searchView.getParent() != null && Objects.equals(searchView.getParent(), toolbar)) {
            inToolbar = true;
        }
        if (inToolbar) {
            // The search view must be removed from the layout's toolbar first, because an Android
            // view cannot be added to a second parent while it still has one.
            toolbar.removeView(searchView);
        }
        // Replace the layout's toolbar with the themed one and move the search view over
        _toolbar = Factory.instance.create(ToolbarUI.class, rootView.getContext());
        LinearLayout layout = (LinearLayout)rootView;
        // The view at index 0 of the root LinearLayout is assumed to be the layout's toolbar, and
        // the themed toolbar takes its place.
        layout.removeViewAt(0);
        layout.addView(_toolbar.getRoot(), 0);
        if (inToolbar) {
            // The themed toolbar's root is cast to Toolbar so that the search view can be moved
            // into it.
            Toolbar toolbar2 = (Toolbar)_toolbar.getRoot();
            toolbar2.addView(searchView);
        }

        // The navigation icon acts as a close button and sends a CloseEvent to this controller's
        // event handling.
        _toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        _toolbar.setNavigationOnClickListener((View _view) -> {
            Log.d("IFXShop", "Navigation clicked");
            handleEvent(new CloseEvent());
        });
    }

    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object item;

            Adapter adapter =
                adapterView.getAdapter();

            item =
                adapter.getItem(position)
            ;

            // A null item is only logged, and the click is otherwise ignored.
            if (item != null) {
                handleItem(
                    item
                );
            } else {
                Log.d("IFXShop", "Item at position " + position + " could not be found.");
            }
        }

        private void handleItem(Object item) {
            Log.d("IFXShop", "Item: " + item.getClass().getName());

            TrackableEvent event;
            event = null;

            // Only articles and departments produce events; any other item type is logged as a
            // warning.
            if (item instanceof Article) {
                event =
                    new ReconstructArticleEvent((Article)item);
            } else if (item instanceof Department) {
                event =
                    new ReconstructDepartmentEvent((Department)item);
            }

            if (event != null) {
                TrackContext trackContext;
                AttributeSearchModel attributeSearchModel;

                attributeSearchModel =
                    _attributeSearchModel;

                // The event is tagged AttributeSearchResults when attribute filters are active and
                // TextSearchResults otherwise, the same rule the phone controller applies to its
                // list.
                if (attributeSearchModel.hasActiveAttributes()) {
                    trackContext = TrackContext.AttributeSearchResults;
                } else {
                    trackContext = TrackContext.TextSearchResults;
                }

                event.setTrackContext(trackContext);

                handleEvent(event);
            } else {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
            }
        }
    }
}
