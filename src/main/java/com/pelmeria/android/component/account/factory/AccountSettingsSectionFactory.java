package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Product id for the settings section; the title is a string resource id, and create takes no
 * input.
 */
@ProductId
public interface AccountSettingsSectionFactory
{
  /**
   * Get the title of the settings section.
   *
   * @return Title Resource id.
   */
  int getSectionTitle();

  /**
   * Create the items which are shown in the settings section.
   *
   * @return List of items.
   */
  List<ItemModel> create();
}
