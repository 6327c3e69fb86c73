package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Unlike the other section factories, this one yields a single item, not a list.
 */
@ProductId
public interface AccountVersionSectionFactory
{
  /**
   * Create And Get the Version Item which is shown in the version section.
   *
   * @return  Version Item.
   */
  ItemModel create();
}
