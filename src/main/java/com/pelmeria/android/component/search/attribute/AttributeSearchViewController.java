/*
 * Builds a search screen that places a department result list in a root layout and ties a header
 * plugin, an adapter switcher and a list footer plugin to one shared AttributeSearchModel. The
 * setup runs in order: assemble creates the header plugin, onCreate reads the track context and
 * builds the list controller and switcher, and onCreateView creates the model and hands it to
 * every helper. Result content and article indexes may arrive before the model exists, so they are
 * cached in fields and replayed once it is built. As the model's observer, the controller switches
 * the list's tracking context between text-search and attribute-search results.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.department.DepartmentListController;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

/**
 * Controller for text and attribute search, showing the results in a department list.
 */
public class AttributeSearchViewController extends ViewControllerBase implements ComponentAssembly, SearchViewController, AttributeSearchResultConfiguration, AttributeSearchModelObserver {
    private DepartmentListController _departmentListController;
    private AttributeSearchModel _attributeSearchModel;
    private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;
    private TrackContext _trackContext;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    /**
     * Cached copies of values set through AttributeSearchResultConfiguration, kept so that a model
     * created later in onCreateView still receives them.
     */
    private AttributeSearchResultContent _attributeSearchResultContent;
    private int[] _articleIndexes;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The header plugin is created only here and is used without a null check in onCreateView
        // and the lifecycle callbacks, so assemble must run before any of them.
        _searchHeaderPlugin = factory.create(DepartmentAttributeSearchHeaderPlugin.class);
    }

    @Override
    public void onAppear() {
        // The list view is tracked before the base class handles the appearance.
        _departmentListController.trackView();

        super.onAppear();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // The keyboard is shown only after the base class has processed the transition.
        _searchHeaderPlugin.showKeyboard();
    }

    @Override
    public boolean onBackPressed() {
        // The header plugin gets the first chance to consume the back press; the base class is
        // asked only when the plugin returns false.
        return
            _searchHeaderPlugin.onBackPressed() || super.onBackPressed()
        ;
    }

    @Override
    public void onCreate() {
        // The context read here is later passed to the header plugin and the model in
        // onCreateView, so onCreate has to run first.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Search);

        // The list starts with TextSearchResults as its tracking context, and
        // onAttributeSearchModelUpdated replaces it whenever the model changes.
        _departmentListController = new DepartmentListController(getActivity(), 4, this, TrackCategory.Search, TrackContext.TextSearchResults);
        // The switcher is built around the same list view that the controller owns.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this, 4, _departmentListController.getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(getContext().getString(R.string.search));

        // The layout is inflated without a parent and is then filled by adding the list view to
        // its content container.
        TouchEventRelativeLayout rootView = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);
        ViewGroup container = rootView.findViewById(R.id.content);
        container.addView(_departmentListController.getView());

        // The controller is passed twice, once in each of two roles the plugin expects.
        _searchHeaderPlugin.init(_departmentListController.getView(), rootView, this, _trackContext, this);
        _searchHeaderPlugin.setSearchBarAlwaysVisible(true);

        _attributeSearchModel =
            new AttributeSearchModel(
                TrackCategory.Search,
                _trackContext
            )
        ;

        _attributeSearchModel.addObserver(this, false);

        // Values that setAttributeSearchResultContent or setArticleIndexes stored before the model
        // existed are replayed here.
        if (_attributeSearchResultContent != null) {
            _attributeSearchModel.setAttributeSearchResultContent(_attributeSearchResultContent);
        }

        if (_articleIndexes != null) {
            _attributeSearchModel.setArticleIndexes(_articleIndexes);
        }

        // The header plugin, the switcher and the footer plugin all share this one model instance.
        _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
        _searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);

        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
        _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

        // Filtering starts last, after every helper already holds the model.
        _searchHeaderPlugin.startFiltering();

        return
            rootView
        ;
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        // The plugin is notified after the base class has handled the transition.
        _searchHeaderPlugin.onDisappear(transition);
    }

    @Override
    public void onDisappear() {
        // The keyboard is hidden before the base class handles the disappearance.
        _searchHeaderPlugin.hideKeyboard();

        super.onDisappear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same short-circuit rule as for back presses: the base class only sees items that the
        // plugin did not handle.
        return
            _searchHeaderPlugin.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The plugin's return value is ignored; only the base class decides the result.
        _searchHeaderPlugin.onPrepareOptionsMenu(menu);

        return
            super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        // The value is stored for a model not yet created and also forwarded at once if the model
        // already exists. setAttributeSearchResultContent below follows the same rule.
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

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
        TrackContext trackContext;

        // If the user has selected any attribute filter, the list tracks AttributeSearchResults;
        // for a plain text query it tracks TextSearchResults.
        if (model.hasActiveAttributes()) {
            trackContext = TrackContext.AttributeSearchResults;
        } else {
            trackContext = TrackContext.TextSearchResults;
        }

        _departmentListController.setTrackContext(trackContext);
    }
}
