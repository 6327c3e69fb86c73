package com.pelmeria.android.component.account.address;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Helper class that can be used to sort an address list.
 */
public class SortedAddressList extends EntityList<Address>
{
  /** The sorter used to sort the address list. */
  private AddressComparator _sorter;
  
  /**
   * The comparator comes from the Factory with the application base context, not an activity
   * context.
   */
  public SortedAddressList(EntityList<Address> other)
  {
    super(other);
    
    App app = App.getInstance();
    _sorter = Factory.instance.create(AddressComparator.class, app.getBaseContext());
    setComparator(_sorter);
  }
  
  /**
   * Configures the id of the address which will be put on first position.
   *
   * @param id Id of the address that will be first.
   */
  public void setFirstAddressId(Ident id)
  {
    _sorter.setFirstAddressId(id);
    // The comparator is set again after the first id changes, so the new first-address rule is
    // applied.
    setComparator(_sorter);
  }
}
