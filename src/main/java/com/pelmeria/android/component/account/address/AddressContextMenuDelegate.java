/*
 * Shows a long-press menu for a row of an address list and carries out the chosen action. The
 * pressed position is resolved to an Address through the entity adapter. Edit and Delete are each
 * enabled only when the address is not read-only and the current role has the matching permission.
 * Edit pushes an address detail screen onto the navigation controller through an intent. Delete
 * asks for confirmation before calling delete on the address.
 */
package com.pelmeria.android.component.account.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.EntityAdapter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;

public class AddressContextMenuDelegate implements AdapterView.OnItemLongClickListener {

    private final static boolean LOG_DEBUG = App.LOG_DEBUG;
    protected final static int MENU_NEW = 100;

    protected Context _context;
    protected NavigationController _navController;
    /**
     * Source of the entities behind the list positions; getEntity maps the long-pressed position
     * back to its address.
     */
    protected EntityAdapter<Address> _addressAdapter;

    public AddressContextMenuDelegate(Context context, NavigationController navController, EntityAdapter<Address> addressAdapter) {
        _context = context;
        _navController = navController;
        _addressAdapter = addressAdapter;
    }

    //======================== Implementation of OnItemLongClickListener ===============================

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (LOG_DEBUG) {
            Log.d("IFXShop", "DeliveryAddressViewController.onItemLongClick(): position=" + i);
        }

        // getting address
        final Address address = _addressAdapter.getEntity(i);
        if (LOG_DEBUG) {
            Log.d("IFXShop", "address: " + address);
        }

        // No address at that position means no menu, but the press is still reported as handled.
        if (address == null) {
            return true;
        }

        // permissions
        Role role = getApp().getAccount().getCurrentRole();
        boolean hasUpdatePermission = role.hasPermission(Permission.UPDATE_ADDRESS);
        boolean hasDeletePermission = role.hasPermission(Permission.DELETE_ADDRESS);

        // creating menu popup
        Context context = getContext();
        ContextMenu menu = new ContextMenu(context);
        menu.setHeaderTitle(context.getString(R.string.address));

        MenuItem edit = menu.add(R.string.Edit);
        // Disabled items are still added, so the menu always shows both actions and only their
        // enabled state varies.
        edit.setEnabled(!address.isReadOnly() && hasUpdatePermission);

        MenuItem delete = menu.add(R.string.delete);
        delete.setEnabled(!address.isReadOnly() && hasDeletePermission);

        // The listeners capture the pressed address, not its position, so they act on that address
        // whatever the list shows by then.
        edit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public void onMenuItemClicked(MenuItem item) {
                Intent intent = getEditAddressIntent(address);
                getNavigationController().addViewController(intent);
            }
        });
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClicked(MenuItem item) {
                deleteAddress(address);
            }
        });

        menu.createDialog().show();

        // Returning true consumes the long press, so the list does not also treat it as a plain
        // item click.
        return true;
    }

    //============================= Deleting of address ===========================================

    protected void deleteAddress(final Address address) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_address_confirm);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The address is deleted only after the user confirms; the no button and a touch
                // outside the dialog both leave it untouched.
                address.delete();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // no op
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //============================ Simple methods =======================================

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * A null address gives an intent with no address id, which the add-new path uses; the title
     * extra is set either way.
     */
    protected Intent getEditAddressIntent(Address address) {
        Intent intent = new Intent(getContext(), AddressDetailViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");

        if (address != null) {
            intent.putExtra("addressId", address.getId());
        }
        intent.putExtra("title", getContext().getString(R.string.delivery_address));
        return intent;
    }

    protected NavigationController getNavigationController() {
        return _navController;
    }

    protected void showAddNewAddressScreen() {
        Intent intent = getEditAddressIntent(null);
        getNavigationController().addViewController(intent, false);
    }
}
