/*
 * Builds the account screen's list by running four section factories in a fixed order through one
 * GroupedListBuilder. The section factories come from the component factory in assemble, and the
 * context is injected, so create works only after assembly has run. The About value reaches only
 * the about section.
 */
package com.pelmeria.android.component.account;

import android.content.Context;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.factory.AccountAboutSectionFactory;
import com.pelmeria.android.component.account.factory.AccountProfileSectionFactory;
import com.pelmeria.android.component.account.factory.AccountSettingsSectionFactory;
import com.pelmeria.android.component.account.factory.AccountVersionSectionFactory;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = AccountItemModelsFactory.class)
public class DefaultAccountItemModelsFactory implements AccountItemModelsFactory, ComponentAssembly {
    /**
     * Filled by injection rather than in assemble; each create call passes it to a new
     * GroupedListBuilder.
     */
    @Inject
    private Context _context;

    /**
     * Protected, so subclasses can read or replace these after assemble sets them.
     */
    protected AccountProfileSectionFactory _accountProfileSectionFactory;
    protected AccountSettingsSectionFactory _accountSettingsSectionFactory;
    protected AccountAboutSectionFactory _accountAboutSectionFactory;
    protected AccountVersionSectionFactory _accountVersionSectionFactory;

    @Override
    public List<ItemModel> create(About about) {
        // A new builder is made on every call, so no builder state is shared between calls.
        GroupedListBuilder listBuilder = new GroupedListBuilder(_context);
        // The order here is the order on screen: profile, settings, about, and then the version
        // item in a section started without a title.
        listBuilder
                .startSection(_accountProfileSectionFactory.getSectionTitle())
                .addModels(_accountProfileSectionFactory.create())

                .startSection(_accountSettingsSectionFactory.getSectionTitle())
                .addModels(_accountSettingsSectionFactory.create())

                .startSection(_accountAboutSectionFactory.getSectionTitle())
                .addModels(_accountAboutSectionFactory.create(about))

                .startSection()
                .addModel(_accountVersionSectionFactory.create());

        return listBuilder.build();
    }

    //======================== Implementation of ComponentAssembly =============================

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // Each section factory is resolved once here and reused by every later create call.
        _accountProfileSectionFactory = factory.create(AccountProfileSectionFactory.class);
        _accountSettingsSectionFactory = factory.create(AccountSettingsSectionFactory.class);
        _accountAboutSectionFactory = factory.create(AccountAboutSectionFactory.class);
        _accountVersionSectionFactory = factory.create(AccountVersionSectionFactory.class);
    }
}
