/*
 * Runs an attribute search on tablets within a single department, and opens an article's detail
 * view in the secondary pane when a result is clicked. onCreate gets the department in one of two
 * ways. With a department id, it loads the department and onDepartmentUpdated starts the search.
 * Otherwise it builds an ad hoc department from title, article-id and department-id extras and
 * starts the search right away. Any initial query from the intent's text extra is applied once by
 * startSearchWithInitialQuery and then cleared. Opening an article adds or retitles a filter item
 * in the toolbar menu; tapping it shows attribute selection again and removes the item.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;

@Product(formFactor = FormFactor.TABLET, path = "commerce", productId = DepartmentAttributeSearchTabletController.class)
public class DepartmentAttributeSearchTabletController extends DefaultAttributeSearchTabletController implements DepartmentObserver {

    // --- constants ---
    public static final String EXTRA_DEPARTMENT_TITLE = "extraDepartmentTitle";


    /**
     * Accepts only Article rows; any other row type is logged and ignored.
     */
    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object item = adapterView.getAdapter().getItem(position);
            Log.d("IFXShop", "Item : " + item.getClass().getName());
            TrackableEvent event = null;
            if (item instanceof Article){
                Article article = (Article) item;
                // Marks the clicked article's row as activated so the list shows which article is
                // open in the detail pane.
                setActivatedId(article.getId());
                event = new OpenArticleEvent(article);
            }
            if (event != null) {
                // The track context depends on the filter state: with any active attribute the
                // click counts as an attribute-search result, otherwise as a text-search result.
                event.setTrackContext(getAttributeSearchModel().hasActiveAttributes() ?
                        TrackContext.AttributeSearchResults : TrackContext.TextSearchResults);
                // Goes through this controller's handleEvent, which routes OpenArticleEvent to
                // handleOpenArticleEvent instead of the superclass.
                handleEvent(event);
            } else {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
            }
        }
    }

    // --- members ---
    public String _initialSearchQuery;

    // --- constructors ---

    public DepartmentAttributeSearchTabletController() {
        super();
        // Every AttributeTrackingInformation built from this model, including the one in
        // startSearchWithInitialQuery, reports the Department category.
        getAttributeSearchModel().setTrackCategory(TrackCategory.Department);
    }

    // --- public methods ---

    @Override
    public boolean handleEvent(Event event) {
        boolean result;
        if (event instanceof OpenArticleEvent) {
            result = handleOpenArticleEvent((OpenArticleEvent) event);
        } else {
            result = super.handleEvent(event);
        }
        return result;
    }

    // --- ViewControllerBase overrides ---

    @Override
    public void onCreate() {
        setLayoutResourceId(R.layout.tablet_department_attribute_search_view);
        super.onCreate();

        // disable displaying of text search results:
        getAttributeSearchModel().setUseTextSearch(false);

        Intent intent = getIntent();
        boolean start = false;
        // With an id, the department comes back through the DepartmentObserver callbacks, so the
        // search is started in onDepartmentUpdated and not here.
        if (intent.hasExtra("departmentId")) {
            Ident departmentId = (Ident) IntentUtil.getSerializableExtra(intent, "departmentId", null);
            Department.load(departmentId, this);
        } else {
            String title = (String) intent.getStringExtra(EXTRA_DEPARTMENT_TITLE);
            // Missing article or department id extras default to empty arrays, so the ad hoc
            // department is built from a title alone.
            Ident[] articleIds = (Ident[]) IntentUtil.getSerializableExtra(intent, "articleIds", new Ident[0]);
            Ident[] departmentIds = (Ident[]) IntentUtil.getSerializableExtra(intent, "departmentIds", new Ident[0]);

            Department department = Department.createAdHocDepartment(title, articleIds, departmentIds);
            getAttributeSearchModel().setDepartment(department);
            start = true;
        }
        // The query is stored before the flagged search runs, so the ad hoc path searches with it.
        // The start flag is what delays that search until this point.
        _initialSearchQuery = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (start) {
            startSearchWithInitialQuery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = super.onCreateView(inflater);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_DEPARTMENT_TITLE));
        // Passes the pending initial query, which is null once startSearchWithInitialQuery has
        // consumed it.
        setSearchViewText(_initialSearchQuery);
        return view;
    }


    // --- DepartmentObserver implementation ---

    @Override
    public void onDepartmentUpdated(Department department) {
        // Each department update replaces the model's department and calls
        // startSearchWithInitialQuery. Only the first call carries a query, because the method
        // clears it.
        getAttributeSearchModel().setDepartment(department);
        startSearchWithInitialQuery();
    }

    @Override
    public void onDepartmentUnavailable(Ident departmentId, int state, int error) {
        // TODO handle this case, we can't search
    }


    // --- protected methods ---

    @Override
    protected AttributeSearchResultsCatalogCellAdapter<AttributeSearchModel> createAttributeSearchResultsCatalogCellAdapter() {
        AttributeSearchResultsCatalogCellAdapter<AttributeSearchModel> adapter = super.createAttributeSearchResultsCatalogCellAdapter();
        // Keeps the department's results listed even when no search text or filter is set.
        adapter.setHideResultsForEmptySearch(false);
        return adapter;
    }

    @Override
    protected void setupOnItemClickListener(ListView listView) {
        listView.setOnItemClickListener(new OnSearchResultClickListener());
    }

    // --- private methods ---


    private Intent createArticleDetailIntent(Ident articleId, TrackContext trackContext) {
        Intent intent = new Intent(getContext(), ArticleDetailViewController.class);
        intent.putExtra("articleId",articleId);
        intent.putExtra("trackContext",trackContext);
        return intent;
    }

    private boolean doesFilterMenuItemExist() {
        // Returns true when the menu is empty, which is the case in which showFilterBarButton
        // creates the filter item.
        return getMenu().size() == 0;
    }

    private String getFilterButtonTitle() {
        // The count is the number of currently active attributes, so with three filters set the
        // title is formatted with 3.
        return getContext().getString(R.string.filter_count,
                getAttributeSearchModel().getActiveAttributes().size());
    }

    /**
     * Always reports the event as handled, even when it carries no article.
     */
    private boolean handleOpenArticleEvent(OpenArticleEvent event) {
        Article article = event.getArticle();
        if (article != null) {
            // The detail controller receives the article id and the click's track context as the
            // extras "articleId" and "trackContext".
            setSecondaryRootController(createArticleDetailIntent(article.getId(), event.getTrackContext()));
            showFilterBarButton();
            hideSoftKeyboard();
        }
        return true;
    }

    private void hideFilterBarButton() {
        Menu menu = getMenu();
        if (menu.size() > 0) {
            // menu.add(title) gives the item the default id 0 (Menu.NONE), so removing id 0 drops
            // the filter item.
            menu.removeItem(0);
        }
    }

    private void setupFilterMenuItem(String title) {
        getMenu().add(title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        ToolbarUI toolbar = getNavigationBar();
        if (toolbar != null) {
            // The listener is set on the whole toolbar, so a click on any of its menu items runs
            // this code.
            toolbar.setOnMenuItemClickListener(menuItem -> {
                showAttributeSelectionController();
                hideFilterBarButton();
                clearListSelection();
                return true;
            });
        }
    }

    private void showFilterBarButton() {
        String title = getFilterButtonTitle();
        // When the menu is empty the item and its click listener are created; otherwise only the
        // title of the item at position 0 is refreshed with the current filter count.
        if (doesFilterMenuItemExist()) {
            setupFilterMenuItem(title);
        } else {
            updateFilterMenuItemTitle(title);
        }
    }

    private void startSearchWithInitialQuery() {
        // A null or empty query does nothing, so no search is started from here.
        if (!TextUtils.isEmpty(_initialSearchQuery)) {
            AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
            TrackContext trackContext = attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(
                    trackCategory, trackContext, TrackAction.SearchText, null, false);
            attributeSearchModel.getTextAttribute().setSearchText(_initialSearchQuery);
            // Cleared before the change is signalled, so a later department update does not apply
            // the query a second time.
            _initialSearchQuery = null;
            attributeSearchModel.didChangeAttribute(
                    attributeSearchModel.getTextAttribute(),
                    trackingInformation);
        }
    }

    private void updateFilterMenuItemTitle(String title) {
        getMenu().getItem(0).setTitle(title);
    }
}
