/*
 * Validates one address against the backend and reports the outcome through a
 * CheckoutRequestDelegate. setAddress comes before execute; execute gets an AddressService through
 * createAsync, calls it inside that callback and posts the outcome through the dispatcher's
 * onUiThread. A valid address goes to onRequestSuccess; a rejected one first shows an error
 * dialog, and onRequestError follows only when that dialog is closed. The error callback passed to
 * createAsync also ends in onRequestError.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.account.address.validation.AddressInvalidException;
import com.pelmeria.android.component.account.address.validation.AddressService;
import com.pelmeria.android.component.checkout.steps.CheckoutErrorHandler;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import kotlin.Unit;

/**
 * Sends the address to the backend's AddressService. A rejected address is shown in a dialog and
 * reported as an error once the dialog is closed.
 */
@Product(path = "commerce", productId = ValidateAddressRequest.class)
public class DefaultValidateAddressRequest implements ValidateAddressRequest, ComponentAssembly {

    /**
     * Both collaborators are set in assemble, so execute relies on the factory having assembled
     * this object.
     */
    private RemotingServiceFactory _remotingServiceFactory;
    private CheckoutErrorHandler _checkoutErrorHandler;
    /**
     * May be null; every report checks it first, so a request without a delegate runs without
     * telling anyone.
     */
    private CheckoutRequestDelegate<Address> _delegate;
    private Address _address;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _remotingServiceFactory = factory.create(RemotingServiceFactory.class);
        _checkoutErrorHandler = factory.create(CheckoutErrorHandler.class);
    }

    @Override
    public void setDelegate(CheckoutRequestDelegate<Address> delegate) {
        _delegate = delegate;
    }

    @Override
    public void setAddress(Address address) {
        _address = address;
    }

    @Override
    public void execute() {
        // Copied into a local so that a later setAddress does not change the address this run
        // sends.
        final Address address = _address;
        _remotingServiceFactory.createAsync(AddressService.class, (service, dispatcher) -> {
            try {
                Address validated = service.validateAddress(address);
                dispatcher.onUiThread(() -> {
                    if (_delegate != null) {
                        _delegate.onRequestSuccess(this, validated);
                    }
                });
            } catch (AddressInvalidException e) {
                // The delegate hears of the rejection only after the user closes the dialog; the
                // callback returns Unit because the dialog API expects a Kotlin function.
                dispatcher.onUiThread(() -> _checkoutErrorHandler.createErrorDialog(R.string.invalid_input, e.getDisplayMessage(), () -> {
                    notifyError();
                    return Unit.INSTANCE;
                }));
            }
        }, this::notifyError);
    }

    /**
     * Shared by the dialog callback and the createAsync error callback.
     */
    private void notifyError() {
        if (_delegate != null) {
            _delegate.onRequestError(this);
        }
    }
}
