/*
 * Presents a department whose articles vary by attributes. Above the search result cells, the list
 * holds a description header with the department name and its cell groups, then one filter control
 * for each attribute that has values; a bottom bar shows how many articles match. onCreate reads
 * tracking values, the list type and the department from the intent, and builds the list view and
 * the result adapter. setDepartment then creates the ad hoc search model once, points the search
 * at the department and starts an initial search over its variation attribute keys. Each search
 * model update drops attributes without values and rebuilds the headers, and result list changes
 * go to the registered search result listener. assemble must run before onCreate, because it
 * creates the attribute factory and the description list.
 */
package com.pelmeria.android.component.catalog.department;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearch;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelDataObserver;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.ui.attribute.AttributeFilterController;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.ListUI;
import com.pelmeria.android.ui.list.SearchOccurrenceHeaderStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.list.MultipleListHeadersController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Product(path="commerce", productId=ArticleVariationViewController.class)
public class DefaultArticleVariationViewController extends ViewControllerBase implements ArticleVariationViewController, AttributeSearchModelDataObserver<AdhocAttributeSearchModel>, DepartmentSearchController, EntityListObserver<ResourceModel<?>>, ComponentAssembly {

    @Inject
    private ComponentFactory _factory;

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    private Department _department;
    /**
     * Every attribute built from the department's variation keys, in key order, whether or not it
     * currently has values.
     */
    private List<Attribute> _attributes;
    /**
     * Only the attributes that have values. It is null until the first search model update, and
     * updateView does nothing while it is null.
     */
    private List<Attribute> _filteredAttributes;
    private DepartmentListView _departmentListView;
    private AttributeSearchResultsCatalogCellAdapter<AdhocAttributeSearchModel> _attributeSearchResultsCellAdapter;
    private AdhocAttributeSearchModel _attributeSearchModel;
    private AttributeSearch _attributeSearch;
    private AdhocAttributeFactory _attributeFactory;
    private MultipleListHeadersController _headerController;
    private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;
    private DepartmentSearchResultListener _departmentSearchResultListener;
    private ListUI _descriptionListUI;

    @Override
    public boolean handleEvent(Event event) {
        return super.handleEvent(event);
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public Object getFirstChild() {
        // Delegates to DepartmentUtil for the department's first child.
        return DepartmentUtil.getFirstChild(_department);
    }

    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(Object model) {
        ModelListControllerUtil.selectChild(model, this);
    }

    @Override
    public void assemble(ComponentFactory fact, AssemblyContext context) {
        _cellGroupsItemModelsTransformer = fact.create(CellGroupsItemModelsTransformer.class);
        // Cell groups in the description are tracked under the article detail category and
        // context, whatever tracking values the intent carries.
        _cellGroupsItemModelsTransformer.setTrackingInfo(TrackCategory.ArticleDetail, TrackContext.ArticleDetail);
        _cellGroupsItemModelsTransformer.setIgnoreGroupNames(true);

        _descriptionListUI = fact.create(VerticalListUI.class);
        _descriptionListUI.setEventHandler(this);

        ListStyle style = fact.create(VerticalListStyle.class);
        // A fully transparent ARGB value, so description rows show no visible divider on the white
        // background.
        style.setDividerColor(0x00000000);
        style.setBackgroundColor(Color.WHITE);
        _descriptionListUI.applyStyle(style);

        AttributeMetaMap meta = CoreService.INSTANCE.getAttributes().getMetaMap(1);
        // The metadata map lets AdhocAttributeFactory turn the department's variation keys into
        // Attribute objects in setAttributesWithNames.
        _attributeFactory = new AdhocAttributeFactory(meta);
    }

    @Override
    public void onAppear() {
        if (_department != null) {
            // Ad hoc departments are tracked by name in parentheses, so a department named Shirts
            // is tracked as (Shirts). Other departments are tracked by id. Nothing is tracked
            // while no department is set, and the base onAppear runs after tracking in both cases.
            if (_department.isAdHocDepartment()) {
                App.getInstance().getTracker().trackAppView(_trackCategory, _trackContext, "(" + _department.getName() + ")");
            } else {
                App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext, _department.getId());
            }
        }

        super.onAppear();
    }

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        int listType = extractor.getListType();

        // Order matters here. The header controller wraps the list view, so the list must exist
        // first, and setDepartment comes last because it hands the search model to the adapter and
        // rebuilds headers through the header controller.
        createDepartmentListView(LayoutInflater.from(getContext()), listType);
        _headerController = new MultipleListHeadersController(getContext(), _departmentListView);

        _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter<>(getActivity(), this);
        // Results are shown even when no filter is active, so the full variation list is visible
        // before the user picks anything.
        _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
        _attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
        _attributeSearchResultsCellAdapter.setEntityListObserver(this);
        _departmentListView.setAdapter(_attributeSearchResultsCellAdapter);
        setDepartment(extractor.getDepartment().getUnsafeModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(getContext().getString(R.string.article_variation));
        // Headers are built here only if filtered attributes are already known; otherwise they
        // appear on the first onAttributeSearchModelUpdated.
        updateView();
        return _departmentListView;
    }

    @Override
    public void setActivatedId(Ident id) {
        _departmentListView.setActivatedId(id);
    }

    @Override
    public void onAttributeSearchModelUpdated(AdhocAttributeSearchModel attributeSearchModel) {
        // The list is rebuilt from the full attribute list on each update, so an attribute whose
        // values empty drops out, comes back once it has values again, and keeps its original
        // order.
        List<Attribute> filteredAttrs = new ArrayList<>();
        for (Attribute attribute : _attributes) {
            if (shouldAddAttribute(attribute)) {
                filteredAttrs.add(attribute);
            }
        }
        _filteredAttributes = filteredAttrs;
        updateView();
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> list) {
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        DepartmentSearchResultListener l = _departmentSearchResultListener;
        if (l != null) {
            // This controller is passed as the source of the update.
            l.onContentUpdated(list, this);
        }
    }

    private void createDepartmentListView(LayoutInflater inflater, int listType) {
        // The layout is inflated without a parent, and only its list child is kept as this
        // controller's view.
        View layout = inflater.inflate(R.layout.department_listview, null);
        _departmentListView = (DepartmentListView) layout.findViewById(R.id.list);
        _departmentListView.init(getActivity(), this, listType, null, _trackCategory, _trackContext);
        _departmentListView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        // On tablets, single-choice mode lets setActivatedId keep one row marked as activated.
        if (App.getInstance().isTablet()) {
            _departmentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    private void setDepartment(Department department) {
        // Departments are compared by reference, so setting the same one again does not restart
        // the search.
        if (_department != department) {
            _department = department;
            // The search and its model must exist before the search is pointed at the department
            // and before setAttributesWithNames starts the initial search.
            createAttributeSearchModelIfMissing();
            _attributeSearch.setDepartment(_department);
            setAttributesWithNames(_department.getArtVarAttrKeys());
            updateView();
        }
    }

    private void updateView() {
        if (_department != null && _filteredAttributes != null) {
            // All headers are cleared first so repeated updates don't stack duplicates. They are
            // then added in order: description, one filter per attribute, and finally the bottom
            // bar.
            _headerController.removeAllHeaderViews();
            addDescriptionCells();
            createFilterSelectionForAttributes(_filteredAttributes);
            addSearchOccurrenceHeader();
        }
    }

    private void addDescriptionCells() {
        List<ItemModel> list = buildDescriptionModels();
        _descriptionListUI.setModels(list);
        _headerController.addHeaderView(_descriptionListUI.getRoot());
    }

    private void setAttributesWithNames(String[] attrNames) {
        // Variation keys come from the department as a String array and are turned into Attribute
        // objects by the ad hoc factory.
        _attributes = _attributeFactory.attributesWithNames(Arrays.asList(attrNames));
        _attributeSearchModel.doInitialSearchWithAttributes(_attributes, true);
    }

    private void addSearchOccurrenceHeader() {
        // The bottom bar appears only once the model has article ids. For 12 ids, 12 is formatted
        // into the occurrence string. Each rebuild creates a new text view and passes it to
        // setBottomBar.
        if (_attributeSearchModel.getArticleIds() != null) {
            TextUI headerView = _factory.create(TextUI.class);
            SearchOccurrenceHeaderStyle style = _factory.create(SearchOccurrenceHeaderStyle.class);
            headerView.applyStyle(style);
            int occurrence = _attributeSearchModel.getArticleIds().size();
            headerView.setText(getContext().getString(R.string.article_variation_search_occurrence_header, occurrence));
            setBottomBar(headerView.getRoot());
        }
    }

    private List<ItemModel> buildDescriptionModels() {
        List<ItemModel> list = new ArrayList<>();
        list.add(new DepartmentNameItemModel(_department.getName()));
        // A zero-length array argument makes toArray return a new array sized to the cell group
        // collection.
        CellGroup[] cellGroups = _department.getCellGroups().toArray(new CellGroup[0]);
        list.addAll(_cellGroupsItemModelsTransformer.create(cellGroups));
        return list;
    }

    private void createAttributeSearchModelIfMissing() {
        if (_attributeSearch == null) {
            // The search is created once with the application's base context and kept across
            // department changes.
            AttributeSearchFactory fact = Factory.instance.create(AttributeSearchFactory.class, App.getInstance().getBaseContext());
            _attributeSearch = fact.createAttributeSearch();
        }
        if (_attributeSearchModel == null) {
            _attributeSearchModel = new AdhocAttributeSearchModel(_trackCategory, _trackContext, _attributeSearch);
            // Registering here routes search updates to onAttributeSearchModelUpdated, which
            // refilters attributes and rebuilds the headers.
            _attributeSearchModel.addObserver(this, false);
            _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
        }
    }

    private void createFilterSelectionForAttributes(List<Attribute> attributes) {
        for (Attribute attribute : attributes) {
            // A new filter controller is created for each attribute on every rebuild, all bound to
            // the same search model.
            AttributeFilterController attributeFilterController = Factory.instance.create(AttributeFilterController.class, getContext());
            attributeFilterController.init(getActivity(), this, _attributeSearchModel, attribute);
            _headerController.addHeaderView(attributeFilterController.getAttributeFilter().getRoot());
        }
    }

    private boolean shouldAddAttribute(Attribute attribute) {
        // A ValuesAttribute is kept when its value list is non-empty, and a NumericAttribute when
        // its values array is non-empty. Any other attribute type is never shown.
        if (attribute instanceof ValuesAttribute) {
            return ((ValuesAttribute) attribute).getValues().size() > 0;
        } else if (attribute instanceof NumericAttribute) {
            return ((NumericAttribute) attribute).getValues().length > 0;
        }
        return false;
    }
}
