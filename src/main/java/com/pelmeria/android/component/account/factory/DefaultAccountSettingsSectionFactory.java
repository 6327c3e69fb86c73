/*
 * Builds the items of the settings section of the account screen. There can be a price visibility
 * item, which shows the user's current setting as its subtitle, and a shop selection item, which
 * shows the current shop name. Each is included only when both its configuration flag and its
 * runtime condition hold. Choosing either item sends an event that opens the matching selection
 * screen.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountSettingsSectionFactory.class)
public class DefaultAccountSettingsSectionFactory implements AccountSettingsSectionFactory
{
  @Inject
  private Context _context;
  
  @Override
  public int getSectionTitle()
  {
    return R.string.act_section_settings;
  }
  
  @Override
  public List<ItemModel> create()
  {
    return createListItems();
  }
  
  protected List<ItemModel> createListItems() {
    List<ItemModel> list = new ArrayList<>();
  
    // The price visibility item always comes before the shop selection item when both are shown.
    if (isPriceVisibilityOptionEnabled()) {
      list.add(createPriceVisibilityItemModel());
    }
  
    if (isShopSelectable()) {
      list.add(createShopSelectionItemModel());
    }
  
    return list;
  }
  
  protected ItemModel createPriceVisibilityItemModel()
  {
    ItemModel item;
    
    User user = App.getInstance().getUser_2();
    String title = getPriceVisibilityString(user);
    // The subtitle is read from the user when the item is built, so a later change is shown only
    // after create is called again.
    item = createItem(R.string.price_visibility, title, R.drawable.act_hide_price, new OpenPriceVisibilitySelectionEvent());

    return item;
  }
  
  protected ItemModel createShopSelectionItemModel()
  {
    ItemModel item;
    
    // The subtitle is the current shop name from ShopSelectionService, read each time the item is
    // built.
    String title = ShopSelectionService.getCurrentShopName();
    item = createItem(R.string.shop_selection, title, R.drawable.act_language, new OpenShopSelectionEvent());
    return item;
  }
  
  protected ItemModel createItem(int labelId, int iconId)
  {
    // Passes a null event, so the item has no action.
    return createItem(labelId, iconId, null);
  }
  
  protected ItemModel createItem(int labelId, String title, int iconId, Event event)
  {
    String label = _context.getString(labelId);
    // The label comes from the resource and the title string is the second line.
    TwoLinesItemModel item = new TwoLinesItemModel(label, title, iconId);
    if (event != null) {
      item.addEvent(event);
    }
    return item;
  }
  
  protected ItemModel createItem(int labelId, int iconId, Event event) {
    return createItem(labelId, null, iconId, event);
  }
  
  protected String getPriceVisibilityString(User user)
  {
    String title;
    
    PriceVisibilityValue priceVisibilityValue = user.getPriceVisibility().getVisibility();
    // Each value that is not one of the three listed cases, for example a "no prices" setting,
    // falls to the default and shows the no-price text.
    switch (priceVisibilityValue) {
      case GrossAndNetPrices:
        title = _context.getString(R.string.price_visibility_gross_and_net_price);
        break;
  
      case NetPrices:
        title = _context.getString(R.string.price_visibility_net_price);
        break;
  
      case GrossPrices:
        title = _context.getString(R.string.price_visibility_gross_price);
        break;
  
      default:
        title = _context.getString(R.string.price_visibility_no_price);
        break;
    }
    return title;
  }
  
  /**
   * Check if the switch for price visibility has to be shown. This is only the case if it's the correct configuration
   * and the user has any price visibility role.
   *
   * @return boolean whether the price visibility option has to be shown.
   */
  private boolean isPriceVisibilityOptionEnabled()
  {
    App app = App.getInstance();
    Role role = app.getAccount().getCurrentRole();
    // Either permission is enough; a role with neither gets no price visibility item, even when
    // the feature is enabled.
    boolean hasNetOrGrossRole = role.hasPermission(Permission.READ_GROSS_PRICE) || role.hasPermission(Permission.READ_NET_PRICE);
    return app.getConfigBool(R.bool.hidePricesFeatureEnabled) && hasNetOrGrossRole;
  }
  
  private boolean isShopSelectable()
  {
    boolean configOption = App.getInstance().getConfigBool(R.bool.canChangeShop);
    int numberOfShops = ShopSelectionService.getNumberOfShops();
    // Requires at least two shops; with only one shop the item is hidden even when canChangeShop
    // is true.
    return configOption && numberOfShops > 1;
  }
}
