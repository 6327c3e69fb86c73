package com.pelmeria.wholesale.component.world.quickaccess;

import android.content.Context;

import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick access to the barcode scanner for everyone on a device that can scan (as the search
 * choice offers it), and to the quick add by article number for roles that may fill the basket.
 */
@Product(productId = QuickAccessItemModelFactory.class, path = "commerce/wholesale")
public class DefaultQuickAccessItemModelFactory implements QuickAccessItemModelFactory {

    @Inject
    private Context _context;

    @Override
    public List<QuickAccessItemModel> getQuickAccessItemModels(Role role) {
        List<QuickAccessItemModel> models = new ArrayList<>();
        ScannerStatus status = Factory.instance.create(ScanHelper.class, _context).getScannerStatus(_context);
        if (status == ScannerStatus.OK || status == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
            models.add(new QuickAccessItemModel(_context.getString(R.string.search_choice_barcode_scanner),
                R.drawable.search_barcode, new OpenScannerEvent()));
        }
        if (role.hasPermission(Permission.UPDATE_BASKET)) {
            models.add(new QuickAccessItemModel(_context.getString(R.string.add),
                R.drawable.ic_baseline_add_24, new OpenQuickSearchEvent()));
        }
        return models;
    }
}
