/*
 * Fills in the destination of the checkout data. Start presents either a store list or a list of
 * the user's delivery addresses, and a CreateAddressEvent presents a form for a one-off address.
 * onNextPressed tells the screens apart by identity against the cached controllers, writes one
 * destination and finishes the step. With address validation configured, a one-off address first
 * goes through a ValidateAddressRequest whose delegate is this step, and the step finishes only
 * when the backend's address matches the entered one field by field. Configuration is read in
 * assemble, so start depends on assembly having run.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.CreateAddressViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryAddressViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.StoreSelectionViewController;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;
import java.util.Objects;

/**
 * Delivery step: the order goes to one of the user's addresses, to an address entered for this
 * order, or is picked up at a store. Without a group set, the user chooses between address and
 * store when the shop has stores to pick up at.
 */
@Product(path = "commerce", productId = DeliveryGroupSubStep.class)
public class DefaultDeliveryGroupSubStep extends CheckoutStepBase
        implements DeliveryGroupSubStep, ComponentAssembly, CheckoutViewControllerListener, CheckoutRequestDelegate<com.pelmeria.android.resources.address.Address> {

    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;

    /**
     * Set before start to skip the choice; null lets start decide.
     */
    private DeliveryMethodGroup _deliveryMethodGroup;
    /**
     * Both flags come from GeneralConfiguration in assemble and do not change afterwards.
     */
    private boolean _hasStoreLocator;
    private boolean _hasAddressValidation;
    /**
     * The three screens are created at most once each and reused when the step starts again;
     * onNextPressed relies on these exact instances.
     */
    private DeliveryAddressViewController _deliveryAddressViewController;
    private CreateAddressViewController _createAddressViewController;
    private StoreSelectionViewController _storeSelectionViewController;
    private ValidateAddressRequest _validateAddressRequest;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        GeneralConfiguration configuration = factory.create(GeneralConfiguration.class);
        _hasStoreLocator = configuration.hasStoreLocator;
        _hasAddressValidation = configuration.hasAddressValidation;
        // The store list starts loading when created; created here, it has loaded by the time start reads it.
        App.getInstance().getShop().getStoreList();
    }

    @Override
    public void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup) {
        _deliveryMethodGroup = deliveryMethodGroup;
    }

    @Override
    public void start(CheckoutModel checkoutModel) {
        // The base step gets the model before any screen is shown; the rest of this class reads it
        // back through getCheckoutModel.
        super.start(checkoutModel);

        // The choice dialog appears only with no group set, a store locator configured and a
        // non-empty store list; e.g. no group and zero stores goes straight to ADDRESS. A set
        // group is used as is, even STORE with no stores.
        if (_deliveryMethodGroup != null || !_hasStoreLocator || getStores().isEmpty()) {
            startGroup(_deliveryMethodGroup != null ? _deliveryMethodGroup : DeliveryMethodGroup.ADDRESS);
        } else {
            // Item 0 is the address, item 1 the stores; cancelling the dialog cancels the step
            // instead of picking a group.
            new AlertDialog.Builder(_context)
                    .setItems(new CharSequence[] { _context.getString(R.string.address), _context.getString(R.string.stores) },
                            (dialog, which) -> startGroup(which == 0 ? DeliveryMethodGroup.ADDRESS : DeliveryMethodGroup.STORE))
                    .setOnCancelListener(dialog -> cancelCheckoutStep())
                    .show();
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof CreateAddressEvent) {
            present(getCreateAddressViewController());
            return true;
        }
        return super.handleEvent(event);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        CheckoutData data = getCheckoutModel().checkoutData;
        // Compared by identity with the cached controllers, so a press from any other controller
        // matches no branch and is ignored.
        if (viewController == _deliveryAddressViewController) {
            setDestination(data, _deliveryAddressViewController.getSelectedDeliveryAddressId(), null, null);
            finishStep();
        } else if (viewController == _storeSelectionViewController) {
            setDestination(data, null, null, _storeSelectionViewController.getSelectedStoreId());
            finishStep();
        } else if (viewController == _createAddressViewController) {
            // With validation on, the step finishes later in onRequestSuccess rather than here,
            // behind a loading animation that cannot be cancelled.
            if (_hasAddressValidation) {
                _createAddressViewController.clearIndicators();
                startLoadingAnimationNotCancellable();
                getValidateAddressRequest().setAddress(_createAddressViewController.getOneOffAddress().getAddress());
                getValidateAddressRequest().execute();
            } else {
                finishWithOneOffAddress();
            }
        }
    }

    /**
     * An address the backend changed is shown for the user to confirm with next.
     */
    @Override
    public void onRequestSuccess(CheckoutRequest<com.pelmeria.android.resources.address.Address> request,
                                 com.pelmeria.android.resources.address.Address validated) {
        // The loading animation is stopped on every outcome of the request.
        stopLoadingAnimation();
        Address corrected = Address.createAdHocAddress(validated);
        // If the backend returns the address unchanged, the step finishes at once; if e.g. only
        // the zip differs, the corrected address goes onto the form and the user's next press runs
        // onNextPressed again.
        if (isSameAddress(_createAddressViewController.getOneOffAddress(), corrected)) {
            finishWithOneOffAddress();
        } else {
            _createAddressViewController.setCorrectedAddress(corrected);
        }
    }

    @Override
    public void onRequestError(CheckoutRequest<com.pelmeria.android.resources.address.Address> request) {
        // The step stays on the form; a rejected address has already been shown in the request's
        // own dialog.
        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<com.pelmeria.android.resources.address.Address> request) {
        stopLoadingAnimation();
    }

    private void startGroup(DeliveryMethodGroup group) {
        CheckoutData data = getCheckoutModel().checkoutData;
        User user = App.getInstance().getUser_2();
        if (group == DeliveryMethodGroup.STORE) {
            if (_storeSelectionViewController == null) {
                _storeSelectionViewController = _factory.create(StoreSelectionViewController.class);
                _storeSelectionViewController.setListener(this);
            }
            // A store already in the data takes precedence over the user's selected store.
            _storeSelectionViewController.setStores(getStores(), data.pickupStoreId != null ? data.pickupStoreId : user.getSelectedStoreId());
            present(_storeSelectionViewController);
        } else {
            if (_deliveryAddressViewController == null) {
                _deliveryAddressViewController = _factory.create(DeliveryAddressViewController.class);
                _deliveryAddressViewController.setListener(this);
            }
            _deliveryAddressViewController.setDeliveryAddresses(null, user.getDefaultDeliveryAddressId());
            // Null unless an address was chosen earlier in this checkout.
            _deliveryAddressViewController.setSelectedDeliveryAddressId(data.deliveryAddressId);
            present(_deliveryAddressViewController);
        }
    }

    private void finishWithOneOffAddress() {
        CheckoutData data = getCheckoutModel().checkoutData;
        setDestination(data, null, _createAddressViewController.getOneOffAddress(), null);
        // Null counts as not saving.
        Boolean save = _createAddressViewController.getShouldSaveAddress();
        data.saveOneOffAddress = save != null && save;
        finishStep();
    }

    /**
     * Exactly one destination is kept, the others are cleared.
     */
    private void setDestination(CheckoutData data, Ident addressId, Address oneOffAddress,
                                Ident storeId) {
        // E.g. picking a store after an address leaves deliveryAddressId and oneOffAddress null,
        // with only pickupStoreId set.
        data.deliveryAddressId = addressId;
        data.oneOffAddress = oneOffAddress;
        data.pickupStoreId = storeId;
    }

    private CreateAddressViewController getCreateAddressViewController() {
        // Only the form's next press starts a validation, so the request callbacks can read the
        // field directly once this has run.
        if (_createAddressViewController == null) {
            _createAddressViewController = _factory.create(CreateAddressViewController.class);
            _createAddressViewController.setListener(this);
        }
        return _createAddressViewController;
    }

    private ValidateAddressRequest getValidateAddressRequest() {
        if (_validateAddressRequest == null) {
            _validateAddressRequest = _factory.create(ValidateAddressRequest.class);
            _validateAddressRequest.setDelegate(this);
        }
        return _validateAddressRequest;
    }

    private List<Store> getStores() {
        // Read each time from the shop's store list, so start and startGroup see the list as it is
        // at that moment.
        return App.getInstance().getShop().getStoreList().getStores();
    }

    private static boolean isSameAddress(Address a, Address b) {
        // Objects.equals treats two nulls as equal, so e.g. two addresses that both lack street2
        // still match.
        return Objects.equals(a.getName1(), b.getName1()) && Objects.equals(a.getName2(), b.getName2())
                && Objects.equals(a.getStreet1(), b.getStreet1()) && Objects.equals(a.getStreet2(), b.getStreet2())
                && Objects.equals(a.getZip(), b.getZip()) && Objects.equals(a.getTown(), b.getTown())
                && Objects.equals(a.getCountryCode(), b.getCountryCode());
    }
}
