/*
 * Shows the articles of one department as a list topped by an attribute search header, built
 * around a DepartmentListController and an AttributeSearchModel that is shared by a header plugin,
 * a footer plugin and an adapter switcher. onCreate reads tracking data and a department
 * observable from the intent extras and registers this controller as its observer. Each new
 * department passed to onDepartmentUpdated rebuilds the search model and pushes it to every part
 * that exists at that moment. onCreateView creates the header and footer plugins, which can happen
 * before or after the first department arrives, so both paths hand over the current model. Menu,
 * back and disappear events reach the header plugin before the base class.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * The DepartmentAttributeSearchListPhoneViewController is the view controller of a list of Articles from an
 * department including an attribute search UI for narrowing and specifying the search.
 */
@Product(path = "commerce", productId = DepartmentViewController.class)
public class DepartmentAttributeSearchListPhoneViewController extends ViewControllerBase
        implements DepartmentViewController, DepartmentObserver, AttributeSearchResultConfiguration {
    /**
     * Null until the first onDepartmentUpdated call, and replaced only when that call delivers a
     * different instance.
     */
    private Department _department; // Department model used by the list
    /**
     * Kept from onCreate to the end of the lifetime so that onDestroy can unregister, even if no
     * department has been delivered yet.
     */
    private Department.Observable _departmentObservable;
    private DepartmentListController _departmentListController;
    private TrackContext _trackContext;
    private TrackCategory _trackCategory;
    private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;
    /**
     * A new instance is built in updateChildren for every department change; it stays null before
     * the first update, which is why the setters below check it before forwarding.
     */
    private AttributeSearchModel _attributeSearchModel;
    /**
     * Handed to the header plugin when onCreateView creates it, and forwarded directly on later
     * changes.
     */
    private boolean _searchBarAlwaysVisible = false;
    @Inject
    private ComponentFactory _factory;

    // Optional configurable attributes of the layout.
    private int[] _articleIndexes;
    /**
     * Kept here so that each newly built AttributeSearchModel gets the same result content as the
     * one it replaces.
     */
    private AttributeSearchResultContent _attributeSearchResultContent;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public Object getFirstChild() {
        return DepartmentUtil.getFirstChild(_department);
    }

    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(Object child) {
        ModelListControllerUtil.selectChild(child, this);
    }

    @Override
    public void onAppear() {
        // Tracking runs before the base appear handling; trackView does nothing while no
        // department has been set.
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        // The header plugin exists only once onCreateView has run, so a controller that never
        // built its view skips it.
        if( _searchHeaderPlugin != null ) {
            _searchHeaderPlugin.onDisappear(transition);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed;
        // The header plugin gets the first chance at the back key; the base class handles it only
        // when the plugin does not consume it.
        consumed = _searchHeaderPlugin.onBackPressed();
        if(!consumed){
            consumed = super.onBackPressed();
        }
        return consumed;
    }

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        // The list controller is built here, before any view exists, because the adapter switcher
        // below and onCreateView both need its view.
        _departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this,
                extractor.getActivatedId(), _trackCategory, _trackContext);

        // The switcher takes the list controller's view, so it has to be created after the list
        // controller.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this, 4,
                _departmentListController.getView());

        _departmentObservable = extractor.getDepartment();
        // Only the observable is kept here, so onDestroy can stop observing even before the first
        // load; _department and _attributeSearchModel are filled only when onDepartmentUpdated runs.
        _departmentObservable.addObserver(this, true);
    }

    @Override
    public void onDestroy() {
        // Null only when onCreate never ran.
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The root layout is inflated without a parent, and the list view created in onCreate is
        // added to its content container.
        TouchEventRelativeLayout rootView = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);
        ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.content);
        contentView.addView(_departmentListController.getView());

        // If no department has arrived yet, the footer receives a null model here; updateChildren
        // replaces it once a department is delivered.
        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
        _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

        _searchHeaderPlugin = _factory.create(DepartmentAttributeSearchHeaderPlugin.class);
        // Initialize the search header after the list controller is created.
        _searchHeaderPlugin.init(_departmentListController.getView(), rootView, this,
                TrackContext.Assortment, this);
        // Uses the value stored by setSearchBarAlwaysVisible, including a call made before this
        // view existed.
        _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        // Hands over the current model, or null before the first department; in that case
        // updateChildren supplies the model later.
        updateSearchHeaderPlugin();

        return rootView;
    }

    @Override
    public void onDepartmentUnavailable(Ident ident, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Compares by identity, so repeated updates with the same instance leave the list and the
        // search model untouched.
        if (_department != department) {
            if (_department != null) {
                // Detaches this controller from the department being replaced before switching to
                // the new one.
                _department.removeObserver(this);
            }
            _department = department;
            updateChildren();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The header plugin sees each options item first, and the base class handles it only if
        // the plugin does not.
        boolean consumed = _searchHeaderPlugin.onOptionsItemSelected(item);
        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The header plugin adjusts the menu before the base class prepares it; the base result is
        // what gets returned.
        _searchHeaderPlugin.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setActivatedId(Ident activatedId) {
        _departmentListController.setActivatedId(activatedId);
    }

    @Override
    public void setArticleIndexes(int[] indexes) {
        // Stored so that a model rebuilt for a later department gets the same indexes.
        _articleIndexes = indexes;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setArticleIndexes(indexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent resultContent) {
        _attributeSearchResultContent = resultContent;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setAttributeSearchResultContent(resultContent);
        }
    }

    public void setSearchBarAlwaysVisible(boolean barAlwaysVisible) {
        // Returns early on an unchanged value so the header plugin is not called needlessly.
        if (_searchBarAlwaysVisible == barAlwaysVisible) {
            return;
        }

        _searchBarAlwaysVisible = barAlwaysVisible;

        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        }
    }

    /**
     * Order matters: the list gets the department first, then a fresh model receives the stored
     * indexes and result content before it is handed to the header, the switcher and the footer.
     * The switcher always exists after onCreate, while the header and footer exist only after
     * onCreateView.
     */
    private void updateChildren() {
        _departmentListController.setDepartment(_department);
        // A new model is built per department instead of updating the old one, so every holder of
        // the old model must be given this one below.
        _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
        _attributeSearchModel.setDepartment(_department);
        if (_articleIndexes != null) {
            _attributeSearchModel.setArticleIndexes(_articleIndexes);
        }
        if (_attributeSearchResultContent != null) {
            _attributeSearchModel.setAttributeSearchResultContent(_attributeSearchResultContent);
        }
        updateSearchHeaderPlugin();
        _searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);

        if (_listViewFooterPlugin != null) {
            _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);
        }
    }

    /**
     * Safe to call before onCreateView; without a header plugin nothing happens, and onCreateView
     * calls this again once the plugin exists.
     */
    private void updateSearchHeaderPlugin() {
        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
            // Ad-hoc departments are also handed to the header plugin directly.
            if (_department != null && _department.isAdHocDepartment()) {
                _searchHeaderPlugin.setDepartment(_department);
            }
        }
    }
}
