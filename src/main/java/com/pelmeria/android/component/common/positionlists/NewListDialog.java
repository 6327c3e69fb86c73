/*
 * Shows an alert with a single-line text field and, on OK, has the component factory build a
 * ShoppingListFactory for the dialog context that creates a list with the entered name and the
 * given positions.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelmeria.android.model.user.lists.ShoppingListFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Asks for a name and creates a new shopping list with copies of the positions.
 */
public class NewListDialog {
    private final Context _context;
    private final List<Position> _positions;

    public NewListDialog(Context context, List<Position> positions) {
        _context = context;
        _positions = positions;
    }

    public void show() {
        EditText name = new EditText(_context);
        name.setHint(R.string.name);
        name.setSingleLine();
        new AlertDialog.Builder(_context)
                .setTitle(R.string.new_list)
                .setView(name)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Trimming means a blank or whitespace-only name creates nothing; the dialog
                    // still closes.
                    String text = name.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        // A factory is created on each confirmation, with the dialog's context.
                        Factory.instance.create(ShoppingListFactory.class, _context).createShoppingList(text, _positions);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
