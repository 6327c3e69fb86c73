package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose one of the shopping lists and copies the positions into it.
 */
public class ExtendListDialog {
    private static final int SHOPPING_LIST_MODEL_TYPE = 102;
    // The model manager caches full lists weakly: the one loading is held here until the choice opens.
    private static ResourceModelList<ShoppingList> _loading;
    private final Context _context;
    private final List<Position> _positions;

    public ExtendListDialog(Context context, List<Position> positions) {
        _context = context;
        _positions = positions;
    }

    public void show() {
        ResourceModelList<ShoppingList> all = CoreService.INSTANCE.getModels().getAllModels(SHOPPING_LIST_MODEL_TYPE);
        _loading = all;
        // Asked for the first time, the lists are loaded first: the choice opens once they are there.
        all.addObserver(new ResourceModelList.Observer() {
            @Override
            public void onModelListUpdated(ResourceModelList<?> list) {
                if (!list.isLoaded()) return;
                all.removeObserver(this);
                _loading = null;
                show(new ArrayList<>(all.getModels()));
            }
        }, true);
    }

    private void show(List<ShoppingList> lists) {
        CharSequence[] names = new CharSequence[lists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = lists.get(i).getName();
        }
        new AlertDialog.Builder(_context)
                .setTitle(R.string.extend_list)
                .setItems(names, (dialog, which) -> ListUtil.copyToShoppingList(_positions, lists.get(which)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
