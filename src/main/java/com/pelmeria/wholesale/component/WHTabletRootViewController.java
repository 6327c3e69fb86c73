/*
 * Tablet root controller for the wholesale path that builds the action bar from a comma-separated
 * string resource and turns item taps into open events. onCreate creates the scan helper before
 * calling super, then registers for role changes and installs an event handler. onCreateView
 * pushes a WorldViewController as the first screen. onPrepareOptionsMenu adds items according to
 * the role's permissions and the scanner status, then observes the basket, so onListUpdated can
 * swap the basket icon. Role changes call invalidateOptionsMenu.
 */
package com.pelmeria.wholesale.component;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.TabletRootNavigationController;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@SuppressWarnings("unused")
@Product(path = "commerce/wholesale", formFactor = FormFactor.TABLET, productId = RootViewController.class)
public class WHTabletRootViewController extends TabletRootNavigationController implements RootViewController, ListObserver, RoleObserver {
  /**
   * These are menu item ids, and selectActionBarItem switches on them, so each must be unique and
   * must differ from android.R.id.home.
   */
  public static final int MENU_SCAN = 99;
  public static final int MENU_SEARCH = 100;
  public static final int MENU_LISTS = 101;
  public static final int MENU_ORDERS = 102;
  public static final int MENU_ACCOUNT = 103;
  public static final int MENU_BASKET = 104;
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;
  /**
   * Holds the last known basket emptiness. It is reset to true each time the menu is prepared,
   * matching the empty icon set there.
   */
  protected boolean _basketEmpty;
  protected ScanHelper _scanHelper;
  /**
   * Set in onPrepareOptionsMenu when the resource lists "basket", and read by onListUpdated to
   * change the icon.
   */
  private MenuItem _basketItem;

  public WHTabletRootViewController() {
    super(false);
  }

  @Override
  public void onCreate() {
    // Assigned before super.onCreate, so the helper is already set while the superclass creates
    // itself.
    _scanHelper = Factory.instance.create(ScanHelper.class, getContext());
    super.onCreate();
    // Registers this controller so that onRoleUpdated is called.
    getApp().getAccount().addRoleObserver(this, true);

    EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, getContext());
    setEventHandler(eventHandlerFactory.createEventHandler(getActivity(), this, null));
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    View view = super.onCreateView(inflater);
    // Adds the world screen on top of the view built by super. The home item later goes back only
    // while more than one controller is stacked.
    Intent continueIntent = new Intent(this.getContext(), WorldViewController.class);
    this.addViewController(continueIntent);
    return view;
  }

  @Override
  public void onListUpdated(PositionList list) {
    boolean empty = list.isEmpty();
    // Only a change in emptiness touches the icon. Going from 3 positions to 0 swaps to the empty
    // drawable, while going from 3 to 5 does nothing.
    if (empty != _basketEmpty) {
      int resId = empty ? R.drawable.tablet_actionbar_basket : R.drawable.tablet_actionbar_basket_full;
      _basketItem.setIcon(resId);
      _basketEmpty = empty;
    }
  }

  @Override
  public void onListUnavailable(byte[] key, int reason, int error) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return selectActionBarItem(item.getItemId());
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The resource's order decides the order in which items are added; names that match no case
    // are skipped.
    String[] items = getContext().getString(R.string.tablet_action_menu_items).split(",");
    Role role = getApp().getAccount().getCurrentRole();
    for (String item : items) {
      switch (item) {
        case "search": {
          // Search and account are always visible. Lists, orders and basket are added but hidden
          // when the role lacks the matching read permission.
          MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, 0, R.string.search);
          setMenuItemIcon(searchItem, R.drawable.tablet_actionbar_search);
          searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          break;
        }
        case "lists":
          MenuItem listsItem = menu.add(Menu.NONE, MENU_LISTS, 0, R.string.list);
          setMenuItemIcon(listsItem, R.drawable.tablet_actionbar_list);
          listsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          listsItem.setVisible(role.hasPermission(Permission.READ_SHOPPINGLIST));
          break;
        case "scanner":
          // The scan item is added only when a helper exists and the status is OK or
          // AUTOFOCUS_UNAVAILABLE; any other status leaves it out of the menu entirely.
          if (_scanHelper != null) {
            ScannerStatus scannerStatus = _scanHelper.getScannerStatus(getActivity());
            if (scannerStatus == ScannerStatus.OK || scannerStatus == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
              MenuItem scanItem = menu.add(Menu.NONE, MENU_SCAN, 0, "Scan");
              setMenuItemIcon(scanItem, R.drawable.tablet_actionbar_scan);
              scanItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
          }
          break;
        case "orders": {
          MenuItem ordersItem = menu.add(Menu.NONE, MENU_ORDERS, 0, R.string.orders);
          setMenuItemIcon(ordersItem, R.drawable.tablet_actionbar_orders);
          ordersItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          ordersItem.setVisible(role.hasPermission(Permission.READ_ORDER));
          break;
        }
        case "account":
          MenuItem accountItem = menu.add(Menu.NONE, MENU_ACCOUNT, 0, R.string.account);
          setMenuItemIcon(accountItem, R.drawable.tablet_actionbar_account);
          accountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          break;
        case "basket":
          // Kept in a field so onListUpdated can change its icon later.
          _basketItem = menu.add(Menu.NONE, MENU_BASKET, 0, R.string.basket);
          setMenuItemIcon(_basketItem, R.drawable.tablet_actionbar_basket);
          _basketItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          _basketItem.setVisible(role.hasPermission(Permission.READ_BASKET));
          break;
      }
    }
    Basket basket = getApp().getBasket();
    // _basketEmpty is set to true and that same value is passed to addObserver, in line with the
    // empty icon just set; a later non-empty update then flips the icon to full.
    basket.addObserver(this, _basketEmpty = true);
    return true;
  }

  @Override
  public void onRoleUpdated(Role role) {
    // The menu is invalidated so item visibility follows the new role's permissions.
    invalidateOptionsMenu();
  }

  public boolean selectActionBarItem(int item) {
    if (LOG_DEBUG) Log.d("IFXShop", "WHTabletMainActivity.selectActionBarItem(), item id=" + item);

    switch (item) {
  
      case MENU_SCAN:
        OpenScannerEvent openScannerEvent = new OpenScannerEvent();
        openScannerEvent.setTrackContext(TrackContext.SoftwareScanner);
        handleEvent(openScannerEvent);
        break;

      case MENU_SEARCH:
        handleEvent(new OpenTextSearchEvent());
        break;

      case MENU_LISTS:
        handleEvent(new OpenShoppingListsEvent());
        break;

      case MENU_ORDERS:
        handleEvent(new OpenOrdersEvent());
        break;

      case MENU_ACCOUNT:
        handleEvent(new OpenAccountEvent());
        break;

      case MENU_BASKET:
        handleEvent(new OpenBasketEvent());
        break;

      // Home goes back only when more than the root world screen is stacked; at the root it does
      // nothing.
      case android.R.id.home:
        if (getViewControllers().size() > 1) {
          onBackPressed();
        }
        break;

      default:
        // Ids that match no case are passed to IfxAssert.fail.
        IfxAssert.fail("Unsupported item id: " + item);
    }
    // Every id reaches this line, so every selection is reported as consumed.
    return true;
  }

  private void setMenuItemIcon(MenuItem menuItem, int iconResId) {
      menuItem.setIcon(iconResId);
  }
}
