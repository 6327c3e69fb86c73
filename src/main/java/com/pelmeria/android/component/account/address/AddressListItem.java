package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * List row for one address. Its enabled state and accessory follow both the address's read-only
 * flag and the current role's permissions.
 */
public class AddressListItem extends ListItem implements AddressObserver, RoleObserver {

    /**
     * Field initializers run after super(context), so _context is already set here.
     */
    private final LayoutInflater _layoutInflater = LayoutInflater.from(_context);
    private final TextView _textView;
    private final ViewGroup _accessoryFrame;

    private Address _address;
    private boolean _readOnly;
    private boolean _hasEditPermission;
    private boolean _hasDeletePermission;

    public AddressListItem(Context context) {
        super(context);

        // inflating a layout
        View layout = _layoutInflater.inflate(R.layout.list_item_checkable_text_multiline, null);
        _textView = (TextView)layout.findViewById(R.id.text);
        _accessoryFrame = (ViewGroup)layout.findViewById(R.id.widget_frame);

        super.setView(layout);
    }

    //============================ implementation of AddressObserver ==============================

    @Override
    public void onAddressUpdated(Address address) {
        setText(addressToString(address));
        _readOnly = address.isReadOnly();

        updateEnabled();
        updateAccessoryView();
    }

    //============================ Implementation of RoleObserver interface =======================

    @Override
    public void onRoleUpdated(Role role) {
        _hasEditPermission = role.hasPermission(Permission.UPDATE_ADDRESS);
        _hasDeletePermission = role.hasPermission(Permission.DELETE_ADDRESS);

        // Before setAddress is called, _address is null, so the row stays disabled and has no
        // accessory.
        updateEnabled();
        updateAccessoryView();
    }

    //============================ Attach state ====================================================

    /**
     * Only a shown row follows the role and its address: a row built but never shown is never
     * detached either.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getApp().getAccount().addRoleObserver(this, true);
        if (_address != null) {
            _address.addObserver(this, true);
        }
    }

    /**
     * A row taken off the screen, or of a closed screen, no longer follows the long-lived account
     * and address, so they do not keep it.
     */
    @Override
    protected void onDetachedFromWindow() {
        getApp().getAccount().removeRoleObserver(this);
        if (_address != null) {
            _address.removeObserver(this);
        }
        super.onDetachedFromWindow();
    }

    // ==================================== Simple methods ===================================

    public Address getAddress() {
        return _address;
    }

    public void setAddress(Address address) {
        // Detach from the previous address so its updates no longer redraw this row. address
        // itself must not be null. A row not shown yet shows the address and follows it once
        // attached.
        if (_address != null) {
            _address.removeObserver(this);
        }

        _address = address;
        if (isAttachedToWindow()) {
            address.addObserver(this, true);
        } else {
            onAddressUpdated(address);
        }
    }

    protected CharSequence addressToString(Address address) {
        final AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, _context);
        return formatter.format(address);
    }

    private void setText(CharSequence text) {
        _textView.setText(text);
    }

    private void updateAccessoryView() {
        // Nothing changes until an address has been set.
        if (_address != null) {
            _accessoryFrame.removeAllViews();

            // Without edit permission the accessory stays empty. With it, a read-only address
            // shows a lock and an editable one shows a caret.
            if (_hasEditPermission) {
                if (_readOnly) {
                    _layoutInflater.inflate(R.layout.list_locked, _accessoryFrame);
                } else {
                    _layoutInflater.inflate(R.layout.caret, _accessoryFrame);
                }
            }
        }
    }

    private void updateEnabled() {
        // Disabled when there is no address, when it is read-only, or when the role has neither
        // edit nor delete permission.
        boolean enabled = _address != null &&
                !_readOnly &&
                (_hasEditPermission || _hasDeletePermission);
        setEnabled(enabled);
    }
}
