package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelmeria.android.component.account.item.AccountVersionItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * The version row: app name, version name and version code of the installed package.
 */
@Product(path = "commerce", productId = AccountVersionSectionFactory.class)
public class DefaultAccountVersionSectionFactory implements AccountVersionSectionFactory {

    @Inject
    private Context _context;

    @Override
    public ItemModel create() {
        String text = _context.getString(R.string.app_name);
        try {
            PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            text += " " + info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed; the name alone is shown otherwise.
        }
        return new AccountVersionItemModel(text);
    }
}
