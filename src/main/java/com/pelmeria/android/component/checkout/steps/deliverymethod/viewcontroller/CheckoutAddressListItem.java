package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * List row that shows one address as formatted multiline text next to a radio button. It observes
 * its address so the text follows later changes to it.
 */
public class CheckoutAddressListItem extends ListItem implements AddressObserver, SelectableListItem {

    private final TextView _textView;
    private final RadioButtonController _radioButtonController;

    private Address _address;
    private SelectionModel<Address> _selectionModel;

    public CheckoutAddressListItem(Context context) {
        super(context);
        View view = LayoutInflater.from(_context).inflate(R.layout.list_item_checkable_text_multiline, null);

        _textView = view.findViewById(R.id.text);
        ViewGroup radioButtonFrame = view.findViewById(R.id.widget_frame);
        _radioButtonController = new RadioButtonController(context, radioButtonFrame);

        setView(view);
    }

    @Override
    public SelectionModel<Address> getSelectionModel() {
        return _selectionModel;
    }

    //==============================================================================================
    //                                      AddressObserver
    //==============================================================================================

    @Override
    public void onAddressUpdated(Address address) {
        setText(addressToString(address));
    }

    //==============================================================================================
    //                                      ListItem
    //==============================================================================================

    @Override
    protected void onClick() {
        // Requires setSelectionModel to have been called before the row can be clicked.
        _selectionModel.toggleSelection();
    }

    //==============================================================================================
    //                                          add&get
    //==============================================================================================

    public Address getAddress() {
        return _address;
    }

    /**
     * Detaches from the previous address first, so changes to an address no longer shown cannot
     * rewrite this row. The new address must not be null. A row not shown yet shows the address
     * and follows it once attached.
     */
    public void setAddress(Address address) {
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

    /**
     * Only a shown row follows its address: a row built but never shown is never detached either.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_address != null) {
            _address.addObserver(this, true);
        }
    }

    /**
     * A row taken off the screen, or of a closed screen, no longer follows its address, so the
     * address does not keep it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (_address != null) {
            _address.removeObserver(this);
        }
        super.onDetachedFromWindow();
    }

    public void setSelectionModel(SelectionModel<Address> selectionModel) {
        _selectionModel = selectionModel;
        // The radio button gets the same model, so clicking the row and the button reflect one
        // selection state.
        _radioButtonController.setSelectionModel(selectionModel);
    }

    //==============================================================================================
    //                                      Internals
    //==============================================================================================

    protected CharSequence addressToString(Address address) {
        // A formatter is created through the factory on every call.
        return Factory.instance.create(AddressFormatter.class, _context).format(address);
    }

    private void setText(CharSequence text) {
        _textView.setText(text);
    }

}
