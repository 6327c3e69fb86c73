/*
 * Tablet variant of the department article list: a DepartmentListController view plus a
 * DepartmentAttributeSearchTabletPlugin that receives the department, article indexes and result
 * content directly, with no shared search model. onCreate reads tracking data and a department
 * observable from the intent extras, creates the list controller and registers for department
 * updates. onCreateView builds the plugin and replays whatever values were stored before it
 * existed. onDepartmentUpdated forwards each new department to the list controller and, once it
 * exists, to the plugin, then sets the title from the department name. Entity list updates are
 * passed on to a DepartmentSearchResultListener when one has been set.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * The DepartmentAttributeSearchListTabletViewController is the view controller of a list of Articles from an
 * department including an attribute search UI for narrowing and specifying the search.  This implementation
 * uses the DepartmentAttributeSearchTabletPlugin.
 */
@Product(
        formFactor = FormFactor.TABLET,
        path = "commerce",
        productId = DepartmentViewController.class
)
public class DepartmentAttributeSearchListTabletViewController extends ViewControllerBase
        implements DepartmentViewController, DepartmentObserver, EntityListObserver<ResourceModel<?>>,
        AttributeSearchResultConfiguration, DepartmentSearchController {
    /**
     * Null until the first onDepartmentUpdated call; onCreateView still passes it to the plugin,
     * so the plugin can receive null here.
     */
    private Department _department; // Department model used by the list
    /**
     * Kept so that onDestroy can unregister even if no department was ever delivered.
     */
    private Department.Observable _departmentObservable;
    private TrackContext _trackContext;
    private TrackCategory _trackCategory;
    private DepartmentListController _departmentListController;
    /**
     * Created in onCreateView, so each method that forwards to it checks for null first.
     */
    private DepartmentAttributeSearchTabletPlugin _attributeSearchPlugin;
    /**
     * Optional; entity list updates are dropped while it is null.
     */
    private DepartmentSearchResultListener _departmentSearchResultListener;
    @Inject
    private ComponentFactory _factory;

    // Optional configurable attributes of the layout.
    private int[] _articleIndexes;
    /**
     * Stored so that a plugin created later in onCreateView can be given it.
     */
    private AttributeSearchResultContent _attributeSearchResultContent;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext( TrackContext trackContext ){
        _trackContext = trackContext;
        // The list controller exists only after onCreate; before that, the value is only stored
        // and onCreate then overwrites it from the extras.
        if( _departmentListController != null ){
            _departmentListController.setTrackContext(trackContext);
        }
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
        // Tracks before the base appear handling; trackView does nothing while no department is
        // set.
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        // Created before any view exists because onCreateView adds its view to the layout and
        // passes it to the plugin.
        _departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this,
                extractor.getActivatedId(), _trackCategory, _trackContext);
        // The department reaches _department only through onDepartmentUpdated, not directly from
        // the extras; the observable is kept so that onDestroy can stop observing before the first load.
        _departmentObservable = extractor.getDepartment();
        // The department reaches the list only through onDepartmentUpdated, so it is first applied
        // when that callback runs.
        _departmentObservable.addObserver(this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; the list view created in onCreate goes into its content
        // container.
        TouchEventRelativeLayout rootView = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);
        ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.content);
        contentView.addView(_departmentListController.getView());

        _attributeSearchPlugin = _factory.create(DepartmentAttributeSearchTabletPlugin.class);
        // The plugin gets this controller, the list view, the root view, the list type and
        // tracking values; everything it needs from the list is created before this point.
        _attributeSearchPlugin.init(this,
                _departmentListController.getView(),
                rootView,
                _departmentListController.getListType(),
                _trackCategory,
                _trackContext,
                this);
        // Replays indexes and result content that were set before the plugin existed; without this
        // they would be lost, since the setters forward only to an existing plugin.
        if (_articleIndexes != null) {
            _attributeSearchPlugin.setArticleIndexes(_articleIndexes);
        }
        if (_attributeSearchResultContent != null) {
            _attributeSearchPlugin.setAttributeSearchResultContent(_attributeSearchResultContent);
        }
        // Passes the current department, which is null if the first update has not arrived;
        // onDepartmentUpdated forwards later departments.
        _attributeSearchPlugin.setDepartment(_department);
        return rootView;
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
    public void onDepartmentUnavailable(Ident ident, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Compares by identity, so a repeated update with the same instance neither resets the
        // list nor changes the title.
        if (_department != department) {
            if (_department != null) {
                // Detaches this controller from the department being replaced.
                _department.removeObserver(this);
            }
            _department = department;
            _departmentListController.setDepartment(_department);
            // Before onCreateView the plugin is absent; onCreateView then hands it the department
            // stored just above.
            if (_attributeSearchPlugin != null) {
                _attributeSearchPlugin.setDepartment(_department);
            }
            // The title is refreshed only when the department instance changes.
            updateTitle();
        }
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> entityList) {
        // Forwards the updated list with this controller as the source, only while a listener is
        // set.
        if (_departmentSearchResultListener != null) {
            _departmentSearchResultListener.onContentUpdated(entityList, this);
        }
    }

    @Override
    public void setActivatedId(Ident activatedId) {
        _departmentListController.setActivatedId(activatedId);
    }

    @Override
    public void setArticleIndexes(int[] indexes) {
        // Stored and, once the plugin exists, forwarded right away.
        _articleIndexes = indexes;
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.setArticleIndexes(_articleIndexes);
        }
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent resultContent) {
        _attributeSearchResultContent = resultContent;
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.setAttributeSearchResultContent(_attributeSearchResultContent);
        }
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    public void showSoftKeyboardIfNecessary() {
        // Does nothing before onCreateView has created the plugin.
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.showSoftKeyboard();
        }
    }

    private void updateTitle() {
        // A null department clears the title to an empty string.
        if (_department != null) {
            setTitle(_department.getName());
        } else {
            setTitle("");
        }
    }
}
