/*
 * Shows the delivery addresses a checkout step can use as a single-choice list with search, and
 * records which one the user picks. The addresses come from setDeliveryAddresses. When that list
 * is empty and the role may read addresses, the user's synced list is used instead, sorted by
 * AddressComparator. A change to the role, the synced list, the given addresses or the selected id
 * rebuilds the whole list, grouped by the default address id, together with its selection and
 * adapter. Selection changes store the chosen id, so the next rebuild selects it again. Observers
 * are added in onCreateView and removed in onDestroy. When one-off addresses are allowed, a
 * floating button sends a CreateAddressEvent.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressListObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Comparator;
import java.util.List;

@Product(path = "commerce", productId = DeliveryAddressViewController.class)
public class DefaultDeliveryAddressViewController extends CheckoutViewControllerBase
        implements DeliveryAddressViewController, SearchView.OnQueryTextListener, SelectionEntityListObserver, RoleObserver, AddressListObserver {

    /**
     * Item id for the search entry that addSearchItemToOptionsMenu adds.
     */
    private static final int MENU_SEARCH = 101;

    /**
     * Injected factory, used to create the AddressComparator for the synced address list.
     */
    @Inject private ComponentFactory _factory;

    private ListView _listView;
    private CheckoutConfiguration _configuration;

    /**
     * Addresses given through setDeliveryAddresses; when they are null or empty, getEntityList may
     * use the synced list instead.
     */
    private List<Address> _requestDeliveryAddresses;
    /**
     * Latest list delivered by the user's address list observer.
     */
    private List<Address> _syncedDeliveryAddresses;
    /**
     * Used twice: it groups the entities, and it is the fallback initial selection when no address
     * has been picked.
     */
    private Ident _defaultDeliveryAddressId;
    /**
     * Last chosen id, set from outside or by selection changes; rebuilds prefer it over the
     * default, so a pick survives each rebuild.
     */
    private Ident _selectedDeliveryAddressId;
    private SelectionEntityList<Address> _selectionList;
    /**
     * Stays false until onRoleUpdated reports a role that has READ_ADDRESS.
     */
    private boolean _hasAddressReadPermission;
    /**
     * Worked out once in assemble; it decides whether the add-address button is created.
     */
    private boolean _hasOneOffAddress;
    /**
     * Grouped list currently shown; setFilter acts on it and does nothing before the first
     * successful updateAdapter.
     */
    private EntityList<Address> _entityList;

    //==============================================================================================
    //                                      ComponentBase
    //==============================================================================================

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext ctx) {
        super.assemble(factory, ctx);
        _configuration = factory.create(CheckoutConfiguration.class);
        // Any strategy other than None allows the user to enter a one-off address.
        _hasOneOffAddress = _configuration.oneOffAddressStrategy != CheckoutConfiguration.OneOffAddressStrategy.None;
        setTitle(R.string.address);
    }

    @Override
    public View create(App app, ActivityBase activity, Context context) {
        View view = super.create(app, activity, context);
        // The button is added only when one-off addresses are allowed and the root view is a
        // ConstraintLayout, the type addSecondaryFAB takes.
        if (_hasOneOffAddress && view instanceof ConstraintLayout) {
            addSecondaryFAB((ConstraintLayout) view, R.drawable.ic_baseline_add_24, new DebouncingClickListener() {
                @Override
                public void doClick(View v) {
                    // Creating the address is left to whoever handles CreateAddressEvent; this
                    // controller only sends the event.
                    DefaultDeliveryAddressViewController.this.handleEvent(new CreateAddressEvent());
                }
            });
        }
        return view;
    }

    //==============================================================================================
    //                                      ViewLifecycle
    //==============================================================================================

    @Override
    public void onAppear() {
        // Removes any filter left from an earlier search before the base class runs, so the full
        // list shows again.
        setFilter(null);
        super.onAppear();
        getApp().getTracker().trackAppView(TrackCategory.Checkout, TrackContext.Checkout, CheckoutStepName.DELIVERY_ADDRESS.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        _listView.setOnItemClickListener(new ListItemClickListener());

        User user = getApp().getUser_2();
        // The observers are added only after _listView exists, because updateAdapter, which their
        // callbacks call, returns early without it.
        getApp().getAccount().addRoleObserver(this, true);
        user.getAddressList().addObserver(this, true);

        return _listView;
    }

    @Override
    public void onDestroy() {
        // Matches the registrations made in onCreateView, so the account and the address list stop
        // calling this controller once it is destroyed.
        getApp().getAccount().removeRoleObserver(this);
        getApp().getUser_2().getAddressList().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        addSearchItemToOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
        // Returns true whatever the base class answers, so the menu with the search entry is
        // shown.
        return true;
    }

    //==============================================================================================
    //                                 SearchView.OnQueryTextListener
    //==============================================================================================

    @Override
    public boolean onQueryTextChange(String newText) {
        // The list is filtered again on every text change; true marks the event as handled.
        setFilter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, because text changes have already filtered the list.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        return true;
    }

    //==============================================================================================
    //                                          RoleObserver
    //==============================================================================================

    @Override
    public void onRoleUpdated(Role role) {
        // The permission decides whether synced addresses can stand in for an empty list of given
        // addresses, so the list is rebuilt straight away.
        _hasAddressReadPermission = role.hasPermission(Permission.READ_ADDRESS);
        updateAdapter();
    }

    //==============================================================================================
    //                                      AddressListObserver
    //==============================================================================================

    @Override
    public void onAddressesUpdated(List<Address> addresses) {
        // A new synced list matters only when getEntityList falls back to it, but the list is
        // rebuilt either way.
        _syncedDeliveryAddresses = addresses;
        updateAdapter();
    }

    //==============================================================================================
    //                                   SelectionEntityListObserver
    //==============================================================================================

    @Override
    public void onSelectionUpdated(SelectionEntityList selectionList) {
        // Calls that come before a selection list exists are ignored; afterwards the chosen id is
        // stored, or null when nothing is selected.
        if (_selectionList != null) {
            SelectionModel<Address> selection = _selectionList.getSelectedModel();
            _selectedDeliveryAddressId = selection != null ? selection.getObject().getId() : null;
            enableNextButton();
        }
    }

    //==============================================================================================
    //                                 DeliveryAddressViewController
    //==============================================================================================

    @Override
    public void setDeliveryAddresses(List<Address> addresses, Ident defaultDeliveryAddressId) {
        // The default id changes both the grouping and the fallback selection, so the list is
        // rebuilt.
        _requestDeliveryAddresses = addresses;
        _defaultDeliveryAddressId = defaultDeliveryAddressId;
        updateAdapter();
    }

    @Override
    public void setSelectedDeliveryAddressId(Ident addressId) {
        // The rebuild makes the initial selection strategy select this id.
        _selectedDeliveryAddressId = addressId;
        updateAdapter();
    }

    @Override
    public Ident getSelectedDeliveryAddressId() {
        return _selectedDeliveryAddressId;
    }

    //==============================================================================================
    //                                       Accessors
    //==============================================================================================

    protected void setFilter(String filterString) {
        if (_entityList != null) {
            // Trims the text, so "  Main St " filters by "Main St"; null removes the filter.
            AddressFilter filter = filterString != null ? new AddressFilter(filterString.trim()) : null;
            _entityList.setFilter(filter);
        }
    }

    protected void updateAdapter() {
        Context context = getContext();
        // Until a context and the list view both exist nothing is drawn, but the fields set by the
        // callers are kept for the next rebuild.
        if (context == null || _listView == null)
            return;

        AddressListItemFactory itemFactory = new AddressListItemFactory(context);
        InitialSelectionStrategy<Address> initialSelectionStrategy = createInitialSelectionStrategy();
        // Each rebuild makes a new chain: a plain list, a grouped list, then a single-choice
        // selection list. A new grouped list starts without the search filter.
        EntityList<Address> entityList = getEntityList();
        DefaultEntityGrouper<Address> entityGrouper = new DefaultEntityGrouper<Address>(_defaultDeliveryAddressId);

        GroupedEntityList<Integer, Address> groupedList = new GroupedEntityList<>(entityList, entityGrouper);
        _entityList = groupedList;
        _selectionList = new SelectionEntityList<Address>(groupedList, ChoiceMode.SINGLE);

        // The strategy must be in place before the list is observed, so the first selection picks
        // the preferred or default id.
        _selectionList.setInitialSelectionStrategy(initialSelectionStrategy);
        _selectionList.addSelectionObserver(this, true);

        // Next is enabled as soon as the list has at least one address; selection changes enable
        // it as well.
        if (_selectionList.getEntities().isEmpty()) {
            disableNextButton();
        } else {
            enableNextButton();
        }

        // A new adapter replaces the old one, so the ListView shows the rebuilt selection list.
        SelectionEntityListItemAdapter adapter = new SelectionEntityListItemAdapter(context, _selectionList, itemFactory);
        _listView.setAdapter(adapter);
    }

    protected EntityList<Address> getEntityList() {
        List<Address>      addresses  = _requestDeliveryAddresses;
        Comparator<Address> comparator = null;
        // Example: with READ_ADDRESS and an empty given list, the synced addresses are shown
        // sorted by AddressComparator. A non-empty given list is shown with a null comparator, and
        // without the permission an empty given list is not replaced.
        if (_hasAddressReadPermission && (addresses == null || addresses.isEmpty())) {
            comparator = _factory.create(AddressComparator.class);
            addresses  = _syncedDeliveryAddresses;
        }
        EntityList<Address> entityList = new EntityList<Address>(addresses);
        entityList.setComparator(comparator);
        return entityList;
    }

    protected InitialSelectionStrategy<Address> createInitialSelectionStrategy() {
        // A picked id wins over the default: with no pick and default X, X starts selected; with
        // pick Y, Y does.
        Ident defaultSelectionId = _selectedDeliveryAddressId != null ? _selectedDeliveryAddressId : _defaultDeliveryAddressId;
        return new EntityIdInitialSelectionStrategy<Address>(defaultSelectionId, true);
    }

    //==============================================================================================
    //                                  Options and Actionbar
    //==============================================================================================

    private void addSearchItemToOptionsMenu(Menu menu) {
        SearchView searchView = createSearchView();
        MenuItem menuItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search);
        menuItem.setIcon(R.drawable.ic_btn_search);
        menuItem.setActionView(searchView);
        // The search view collapses back into an icon, and the expand listener clears the filter
        // when it collapses.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setOnActionExpandListener(createOnActionExpandListener());
    }

    private SearchView createSearchView() {
        // The SearchView is built in the navigation bar's context with its actionBarTheme applied,
        // so it is themed like the bar it sits in.
        Context context = getNavigationBar().getRoot().getContext();
        int themeResId = ThemeUtil.resolveAttributeResourceId(context, R.attr.actionBarTheme);
        context = new ContextThemeWrapper(context, themeResId);
        SearchView searchView = new SearchView(context);
        searchView.setOnQueryTextListener(this);
        return searchView;
    }

    private MenuItem.OnActionExpandListener createOnActionExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view removes the filter, so every address shows again.
                setFilter(null);
                return true;
            }
        };
    }

}
