/*
 * Shows the signed-in user's addresses as a sorted list, opens an address detail screen when an
 * address is tapped, and offers an "add new address" menu item. The current role drives both
 * features: it arrives through onRoleUpdated after the observer is registered in onCreateView, and
 * the observer is removed again in onDestroy. Until a role arrives, taps are ignored and the menu
 * item stays hidden. The menu item is rebuilt in onPrepareOptionsMenu, and updateMenu then sets it
 * from the stored role. Whichever of the menu and the role comes first, updateMenu runs again when
 * the other arrives.
 */
package com.pelmeria.android.component.account.address;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityListItemAdapter;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = DeliveryAddressViewController.class)
public class DefaultDeliveryAddressViewController extends ViewControllerBase
  implements AdapterView.OnItemClickListener, RoleObserver, DeliveryAddressViewController
{
  /**
   * The same id is used to remove the old item, add the new one and recognise its selection in
   * onOptionsItemSelected.
   */
  protected static final int MENU_NEW = 100;
  protected EntityListItemAdapter<Address> _addressAdapter;
  protected int _mode;
  private MenuItem _newItem;
  /**
   * Null until the first onRoleUpdated call, and every permission check treats null as "no
   * permission".
   */
  private Role _role;
  protected byte[] _selectedAddressId;
  
  @Override
  public String getTitle()
  {
    return getContext().getString(R.string.delivery_address);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater)
  {
    View view = inflater.inflate(R.layout.checkout_listview, null);
    
    ListView list = (ListView) view.findViewById(R.id.list);
    EntityList<Address> addressList = getAddressList();
    // The adapter makes one AddressListItem per entity, in the list's own order, so rows follow
    // the comparator of the sorted list from getAddressList.
    _addressAdapter = new EntityListItemAdapter<>(getContext(), addressList, entityList -> {
      List<View> viewList = new ArrayList<>();
      for (Address a : entityList.getEntities()) {
        AddressListItem item = new AddressListItem(getContext());
        item.setAddress(a);
        viewList.add(item);
      }
      return viewList;
    });
    list.setAdapter(_addressAdapter);
    list.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    list.setOnItemClickListener(this);
    // Long clicks go to AddressContextMenuDelegate, which gets the same adapter this list uses.
    list.setOnItemLongClickListener(new AddressContextMenuDelegate(getContext(),
      getNavigationController(), _addressAdapter));
    
    // Set empty list view.
    EmptyListUI emptyListUi = Factory.instance.create(EmptyListUI.class, getContext());
    // The empty-list view from EmptyListUI is passed to a listener that reacts when the list is
    // attached or detached.
    list.addOnAttachStateChangeListener(
      new EmptyListViewOnAttachStateChangeListener(emptyListUi.getRoot()));

    // Listen to role changes.
    getApp().getAccount().addRoleObserver(this, true);
    
    return view;
  }
  
  @Override
  public void onAppear()
  {
    super.onAppear();
    
    // If the intent has no "trackContext" extra, the view is tracked under TrackContext.Account.
    TrackContext trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Account);
    getApp().getTracker().trackAppView(TrackCategory.Address, trackContext);
  }
  
  @Override
  public void onDestroy()
  {
    getApp().getAccount().removeRoleObserver(this);
    super.onDestroy();
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The tapped position is used as an index into the adapter's entities, so the edit screen gets
    // the address shown in that row.
    if (_role != null && _role.hasPermission(Permission.UPDATE_ADDRESS)) {
      Intent intent = getEditAddressIntent(_addressAdapter.getEntity(position));
      getNavigationController().addViewController(intent);
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // After the add screen is opened, the event is still passed to super and its result is
    // returned.
    if (item.getItemId() == MENU_NEW) {
      showAddNewAddressScreen();
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The item is replaced on every prepare, and _newItem then refers to the current one, which
    // updateMenu toggles.
    menu.removeItem(MENU_NEW);
    _newItem = menu.add(0, MENU_NEW, 0, R.string.add_new_address).setIcon(R.drawable.ic_menu_add);
    _newItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    
    updateMenu();
    return true;
  }
  
  @Override
  public void onRoleUpdated(Role role)
  {
    _role = role;
    // If the menu has not been prepared yet, _newItem is null and nothing changes; the next
    // onPrepareOptionsMenu applies the stored role.
    updateMenu();
  }
  
  /**
   * Returns a copy of the users address list sorted with an AddressComparator.
   *
   * @return Address list.
   */
  protected EntityList<Address> getAddressList()
  {
    final AddressList addressList = getApp().getUser_2().getAddressList();
    // Wraps the user's entity list in a SortedAddressList, so the adapter sees the addresses in
    // comparator order.
    return new SortedAddressList(addressList.getEntityList());
  }
  
  protected Intent getEditAddressIntent(Address address)
  {
    Intent intent = new Intent(getContext(), AddressDetailViewController.class);
    intent.addCategory("com.pelmeria.intent.category.VIEW");
    
    // With a null address no "addressId" extra is added; showAddNewAddressScreen relies on this to
    // open an empty detail screen.
    if (address != null) {
      intent.putExtra("addressId", address.getId());
    }
    
    return intent;
  }
  
  protected void showAddNewAddressScreen()
  {
    Intent intent = getEditAddressIntent(null);
    getNavigationController().addViewController(intent, false);
  }
  
  protected void updateMenu()
  {
    if (_newItem != null) {
      // Visibility and enabled state use the same flag, so without CREATE_ADDRESS the item is
      // neither shown nor usable.
      boolean enable = _role != null && _role.hasPermission(Permission.CREATE_ADDRESS);
      _newItem.setEnabled(enable);
      _newItem.setVisible(enable);
    }
  }
}
