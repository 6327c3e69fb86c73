/*
 * Builds the items of the account section of the account screen, choosing them from login state,
 * role permissions and configuration. assemble reads the configuration flags once. Each call to
 * create reads the login service and the current role again, so the items follow the user's latest
 * state. Every item is a TwoLinesItemModel with a localised title, an optional subtitle and an
 * optional event that runs when the item is chosen.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.appstart.AppStartConfiguration;
import com.pelmeria.android.component.order.configuration.OrdersConfiguration;
import com.pelmeria.android.component.profile.OpenProfileEvent;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountProfileSectionFactory.class)
public class DefaultAccountProfileSectionFactory implements AccountProfileSectionFactory, ComponentAssembly
{
  @Inject
  private Context _context;

  /**
   * Orders appear here only when they are not shown in the tab bar, so a user never gets both
   * places at once.
   */
  private boolean _showOrdersInAccount;
  private boolean _hasRegistrationOption;
  private boolean _hasAccountDeletion;
  private boolean _hasStoreLocator;

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext context)
  {
    // These flags are read only here, so create gives wrong results if it is called before
    // assemble has run.
    _showOrdersInAccount = !componentFactory.create(OrdersConfiguration.class).showOrdersInTabBar;
    _hasRegistrationOption = componentFactory.create(AppStartConfiguration.class).getHasRegistrationOption();
    _hasAccountDeletion = componentFactory.create(GeneralConfiguration.class).hasAccountDeletion;
    _hasStoreLocator = componentFactory.create(GeneralConfiguration.class).hasStoreLocator;
  }

  @Override
  public int getSectionTitle()
  {
    return R.string.account_section_account;
  }

  @Override
  public List<ItemModel> create()
  {
    return createListItems();
  }

  protected final Context getContext()
  {
    return _context;
  }

  protected List<ItemModel> createListItems()
  {
    List<ItemModel> list = new ArrayList<>();

    App app = App.getInstance();

    LoginService loginService = app.getLoginService();
    Principal principal = loginService.getPrincipal();
    // A principal is required as well as the logged-in flag, because the logout subtitle is built
    // from the principal's name.
    boolean isLoggedIn = loginService.isLoggedIn() && principal != null;
    // Logged-in users get logout, then addresses; others get login, then registration. Shopping
    // lists, orders and the store locator follow in both cases, and profile comes last, only when
    // logged in.
    if (isLoggedIn) {
      createLogoutItemModel(list, principal);
      createAddressesItemModelIfNecessary(list, app);
    } else {
      createLoginItemModel(list);
      createRegistrationItemModelIfNecessary(list, app);
    }

    // Shopping lists
    createShoppingListsItemModelIfNecessary(list, app);

    // Orders
    createOrdersItemModelIfNecessary(list, app);

    // Store locator
    if (_hasStoreLocator) {
      createItem(list, R.string.storelocator, R.drawable.action_cell_map, new OpenStoreLocatorEvent());
    }

    // Profile
    if (isLoggedIn) {
      createProfileItemModelIfNecessary(list);
    }

    return list;
  }

  protected void createLogoutItemModel(List<ItemModel> list, Principal principal)
  {
    // The logout item is added only when the context leads to an activity; otherwise a logged-in
    // user sees no logout item.
    if (ContextUtil.getActivityBase(_context) != null) {
      createItem(list, R.string.logout, getLoggedInAs(principal), R.drawable.act_logout, new PerformLogoutEvent());
    }
  }

  protected void createLoginItemModel(List<ItemModel> list)
  {
    createItem(list, R.string.login, R.drawable.act_login, new OpenLoginScreenEvent());
  }

  protected void createAddressesItemModelIfNecessary(List<ItemModel> list, App app)
  {
    // Shown only when the showAddressesInAccount setting is true and the current role can read
    // addresses.
    if (app.getConfigBool(R.bool.showAddressesInAccount)
      && app.getAccount().getCurrentRole().hasPermission(Permission.READ_ADDRESS)) {
      createItem(list, R.string.delivery_address, R.drawable.act_address_delivery, new OpenDeliveryAddressListEvent());
    }
  }

  protected void createRegistrationItemModelIfNecessary(List<ItemModel> list, App app)
  {
    if (_hasRegistrationOption) {
      createItem(list, R.string.register, R.drawable.act_register, new RegistrationEvent());
    }
  }

  protected void createShoppingListsItemModelIfNecessary(List<ItemModel> list, App app)
  {
    if (app.getConfigBool(R.bool.showListsInAccount)
      && app.getAccount().getCurrentRole().hasPermission(Permission.READ_SHOPPINGLIST)) {
      createItem(list, R.string.shopping_lists, R.drawable.act_lists, new OpenShoppingListsEvent());
    }
  }

  protected void createOrdersItemModelIfNecessary(List<ItemModel> list, App app)
  {
    // Uses the flag from assemble rather than a resource setting, unlike addresses and shopping
    // lists.
    if (_showOrdersInAccount
      && app.getAccount().getCurrentRole().hasPermission(Permission.READ_ORDER)) {
      createItem(list, R.string.orders, R.drawable.act_orders, new OpenOrdersEvent());
    }
  }

  private void createProfileItemModelIfNecessary(List<ItemModel> list)
  {
    // The profile item depends only on the account-deletion setting, and createListItems calls it
    // only for logged-in users.
    if (_hasAccountDeletion) {
      createItem(list, R.string.account_cell_profile, R.drawable.act_profile, new OpenProfileEvent());
    }
  }

  protected void createItem(List<ItemModel> list, int titleResourceId, String subtitle, int iconId, Event event)
  {
    String title = _context.getString(titleResourceId);
    TwoLinesItemModel item = new TwoLinesItemModel(title, subtitle, iconId);
    // A null event gives an item with no action.
    if (event != null) {
      item.addEvent(event);
    }
    list.add(item);
  }

  protected void createItem(List<ItemModel> list, int titleResourceId, int iconId, Event event)
  {
    // The short form has no subtitle, so every item except logout is a single-line entry.
    createItem(list, titleResourceId, null, iconId, event);
  }

  protected String getLoggedInAs(Principal principal)
  {
    // For example, a principal named "anna" in domain "shop" gives the logged-in text, a space,
    // then "shop / anna".
    return _context.getString(R.string.logged_in_as) + " " + getUsername(principal);
  }

  protected String getUsername(Principal principal)
  {
    String result;
    if (principal instanceof DomainUserPrincipal) {
      DomainUserPrincipal domainUserPrincipal = (DomainUserPrincipal) principal;
      String domain = domainUserPrincipal.getDomain();
      // An empty domain falls back to the bare name, so no stray " / " is shown.
      if (domain.length() > 0) {
        result = domain + " / " + domainUserPrincipal.getName();
      } else {
        result = domainUserPrincipal.getName();
      }
    } else {
      // Principals that are not DomainUserPrincipal are shown by their name alone.
      result = principal.getName();
    }
    return result;
  }
}
