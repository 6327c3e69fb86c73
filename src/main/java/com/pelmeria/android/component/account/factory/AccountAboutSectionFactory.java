package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AccountAboutSectionFactory
{
  /**
   * Get the title of the about section.
   *
   * @return Title Resource id.
   */
  int getSectionTitle();

  /**
   * Create the items which are shown in the about section.
   *
   * @param about Information about the shop.
   * @return List of items.
   */
  List<ItemModel> create(About about);
}
