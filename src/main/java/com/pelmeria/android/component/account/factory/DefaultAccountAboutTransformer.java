/*
 * Turns the shop's About data into the items of the account screen's information section. There
 * are up to five items in a fixed order: contact, terms, delivery costs, privacy policy and about.
 * An item is skipped when its id is null. Each item carries an IntentEvent that opens
 * InformationViewController with the matching "informationId" extra.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.info.InformationViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountAboutSectionFactory.class)
public class DefaultAccountAboutTransformer implements AccountAboutSectionFactory
{
  @Inject
  private Context _context;

  @Override
  public int getSectionTitle()
  {
    return R.string.act_section_information;
  }

  @Override
  public List<ItemModel> create(About about)
  {
    return createListItems(about);
  }

  private List<ItemModel> createListItems(About about)
  {
    List<ItemModel> list = new ArrayList<>();
    // A null About gives an empty list rather than an error.
    if (about != null) {
      addItemIfNotNull(list, about.getContactId(), R.drawable.inf_contact, R.string.contact);
      addItemIfNotNull(list, about.getTermsConditionsId(), R.drawable.inf_terms, R.string.terms_and_conditions_acronym);
      addItemIfNotNull(list, about.getCostsInfoId(), R.drawable.inf_delivery_cost, R.string.delivery_costs);
      addItemIfNotNull(list, about.getPrivacyPolicyId(), R.drawable.inf_privacy_policy, R.string.privacy_policy);
      addItemIfNotNull(list, about.getCompanyDetailsId(), R.drawable.inf_about, R.string.about);
    }
    return list;
  }

  private void addItemIfNotNull(List<ItemModel> list, Ident id, int iconId, int titleId)
  {
    // For example, if only the contact id and the privacy policy id are set, the result has two
    // items in that order.
    if (id != null) {
      String title = _context.getString(titleId);
      TwoLinesItemModel item = new TwoLinesItemModel(title, iconId);
      item.addEvent(createEvent(id));
      list.add(item);
    }
  }

  private Event createEvent(Ident id)
  {
    Intent intent = new Intent(_context, InformationViewController.class);
    intent.putExtra("informationId", id);
    // The VIEW category is added to every information intent this class builds.
    intent.addCategory("com.pelmeria.intent.category.VIEW");

    return new IntentEvent(intent);
  }
}
