/*
 * Edits one delivery address in a form and saves it, optionally after a validation request.
 * assemble wires the form controller, the field strategy and the validation request, and this
 * controller listens to both the form and the request. onCreateView installs the form, then loads
 * the address named by the intent (or a new empty one) and fills the form with it. Save copies the
 * form into _address and checks validity. Without validation it saves and goes back; with
 * validation the request's result either replaces the form values with a corrected address and
 * marks the changed fields, or saves and goes back. Contacts can also fill the form.
 */
package com.pelmeria.android.component.account.address;

import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(
        path = "commerce",
        productId = AddressDetailViewController.class)
public class DefaultAddressDetailViewController extends ViewControllerBase
        implements ComponentAssembly, FormListener, ContactAddressImporter.ContactAddressImportListener,
        AddressDetailViewController, CheckoutRequestDelegate<Address> {
    /**
     * Item ids assigned in onPrepareOptionsMenu and dispatched on in onOptionsItemSelected.
     */
    private static final int MENU_NEXT = 100;
    private static final int MENU_CONTACT_PICKER = 101;


    private AddressFormStrategy _fieldStrategy;
    private FormController _formController;
    /**
     * The address being edited: set in createAddress, written from the form on Save and on back,
     * and replaced by setCorrectedAddress.
     */
    private com.pelmeria.android.model.user.address.Address _address;
    /**
     * Null until the menu is first prepared, so updateSaveButton does nothing before then.
     */
    private MenuItem _nextButton;
    /**
     * Read once from the general configuration in assemble; when true, Save runs
     * _validateAddressRequest instead of saving at once.
     */
    private boolean _hasAddressValidation;
    private ValidateAddressRequest _validateAddressRequest;
    private ComponentUI _mainUI;

    /**
     * This controller is both form listener and request delegate, so value changes and request
     * results come back here. The root is made focusable and takes focus before its children so
     * that onSavePressed can move focus onto it.
     */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _fieldStrategy = componentFactory.create(AddressFormStrategy.class);
        _formController = componentFactory.create(FormController.class);
        _formController.setListener(this);
        GeneralConfiguration config = componentFactory.create(GeneralConfiguration.class);
        _hasAddressValidation = config.hasAddressValidation;
        _validateAddressRequest = componentFactory.create(ValidateAddressRequest.class);
        _validateAddressRequest.setDelegate(this);
        _mainUI = _formController.getComponentUI();
        _mainUI.getRoot().setFocusable(true);
        _mainUI.getRoot().setFocusableInTouchMode(true);
        ((ViewGroup) _mainUI.getRoot()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * The form definition is installed before createAddress pushes the address values into it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater) {
        setTitle(getContext().getString(R.string.delivery_address));
        createForm();
        createAddress();
        return _mainUI.getRoot();
    }

    /**
     * Refreshes the Save enabled state from the current form validity each time the view appears.
     */
    @Override
    public void onAppear() {
        updateSaveButton();
        super.onAppear();
    }

    @Override
    public void onDisappear() {
        hideKeyboard();
        super.onDisappear();
    }

    @Override
    public void onContactAddressImported(final com.pelmeria.android.model.user.address.Address address) {
        FormValues fieldValues = _fieldStrategy.formValuesForAddress(address);
        _formController.update(fieldValues);
    }

    /**
     * Always reports the item as handled, also for ids other than the two below.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case MENU_NEXT:
                onSavePressed();
                break;
            case MENU_CONTACT_PICKER:
                openContactPicker();
                break;
        }
        return true;
    }

    /**
     * The menu is cleared and rebuilt on each prepare, so _nextButton always points to the current
     * Save item; Save stays in the action bar and the contact import goes to the overflow.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        menu.clear();
        _nextButton = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, R.string.Save);
        _nextButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, MENU_CONTACT_PICKER, Menu.NONE, R.string.take_from_address_book)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public void onFormValueChanges(final FormController formController, final Ident id, final FormFieldValue value) {
        updateSaveButton();
    }

    /**
     * Closes the progress dialog shown in onSavePressed. A non-null result that differs from
     * _address is shown in the form instead of being saved, so the user must press Save again,
     * which validates again; a null or identical result saves and goes back.
     */
    @Override
    public void onRequestSuccess(CheckoutRequest<Address> request, Address correctedAddress) {
        FontLoadDialog.dismiss();
        if (hasAddressBeenCorrected(correctedAddress)) {
            setCorrectedAddress(com.pelmeria.android.model.user.address.Address.createAdHocAddress(correctedAddress));
        } else {
            saveAddressAndNavigateBack();
        }
    }

    /**
     * Only the progress dialog is closed; the user stays on the form with their input.
     */
    @Override
    public void onRequestError(CheckoutRequest<Address> request) {
        FontLoadDialog.dismiss();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<Address> request) {
        FontLoadDialog.dismiss();
    }

    /**
     * Form values are written into _address before leaving, but saveAddress is not called on this
     * path.
     */
    @Override
    public boolean onBackPressed() {
        FormValues values = _formController.getValues();
        _fieldStrategy.update(_address, values);

        return super.onBackPressed();
    }

    /**
     * The old values are taken before _address is replaced so that showIndicators can diff them.
     * Example: if only the zip differs, only the zip field gets the warning.
     */
    public void setCorrectedAddress(com.pelmeria.android.model.user.address.Address correctedAddress) {
        FormValues oldValues = _fieldStrategy.formValuesForAddress(_address);
        FormValues newValues = _fieldStrategy.formValuesForAddress(correctedAddress);
        _address = correctedAddress;
        _formController.update(_fieldStrategy.formValuesForAddress(correctedAddress));
        updateSaveButton();
        showIndicators(oldValues, newValues);
    }

    public void setForm(Form form) {
        _formController.setForm(form);
        updateSaveButton();
    }

    /**
     * An empty diff shows nothing; otherwise one warning message is attached to all changed
     * fields.
     */
    private void showIndicators(FormValues oldValues, FormValues newValues) {
        List<Ident> changedFieldIds = FormValues.getFormFieldIdsWithDifferentValues(oldValues, newValues);
        if (!changedFieldIds.isEmpty()) {
            InfoMessage infoMessage = new InfoMessage(RemarkType.WARNING, getContext().getString(R.string.address_changed_message));
            _formController.showAdhocInfoMessage(infoMessage, changedFieldIds);
        }
    }

    private void openContactPicker() {
        ContactAddressImporter importer = new ContactAddressImporter(getActivity(), _address, this);
        importer.openContactPicker();
    }

    /**
     * Uses the address with the intent's addressId from the user's address list, via
     * copyForEditing. If the extra is absent or no address matches, a new empty address gets a
     * fresh Ident from the app's ident factory.
     */
    private void createAddress() {
        Ident addressId = (Ident) getIntent().getSerializableExtra("addressId");
        if (addressId != null) {
            com.pelmeria.android.model.user.address.Address address = getApp().getUser_2().getAddressList()
                    .getAddress(addressId);
            if (address != null) {
                _address = (com.pelmeria.android.model.user.address.Address) address.copyForEditing();
            }
        }
        if (_address == null) {
            _address = _fieldStrategy.createEmptyAddress();
            Ident addressIdent = getApp().getIdentFactory().create(104, _address);
            _address.setId(addressIdent);
        }
        _formController.update(_fieldStrategy.formValuesForAddress(_address));
    }

    private void createForm() {
        Form form = _fieldStrategy.createAddressForm("");
        setForm(form);
    }

    /**
     * Focus moves to the root before values are read. The address is updated from the form even if
     * validation then fails, and any earlier correction warning is cleared before a new request
     * starts.
     */
    private void onSavePressed() {
        _mainUI.getRoot().requestFocus();
        hideKeyboard();
        FormValues values = _formController.getValues();
        _fieldStrategy.update(_address, values);
        if (isFormValid()) {
            if (_hasAddressValidation) {
                FontLoadDialog.show(getContext(), false);
                _formController.clearAdhocInfoMessage();
                _validateAddressRequest.setAddress(_address.getAddress());
                _validateAddressRequest.execute();
            } else {
                saveAddressAndNavigateBack();
            }
        } else {
            Log.e("IFXShop", getContext().getString(R.string.invalid_input));
        }
    }

    /**
     * Navigation back happens even when saveAddress skips saving.
     */
    private void saveAddressAndNavigateBack() {
        saveAddress();
        getNavigationController().back();
    }

    private void hideKeyboard() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _formController.getComponentUI().getRoot());
    }

    private boolean isFormValid() {
        boolean formValid = _formController.isValid();
        if (!formValid) {
            showErrorMessageDialog(R.string.invalid_input);
        }
        return formValid;
    }

    /**
     * Unavailable or read-only addresses are not saved.
     */
    private void saveAddress() {
        if (_address.isAvailable() && !_address.isReadOnly()) {
            _address.save();
        }
    }

    /**
     * The OK listener does nothing; the AlertDialog button closes the dialog by itself.
     */
    private void showErrorMessageDialog(int messageId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setMessage(messageId);
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    private void updateSaveButton() {
        if (_nextButton != null) {
            boolean valid = _formController.isValid();
            _nextButton.setEnabled(valid);
        }
    }

    /**
     * Every field pair is compared with non-short-circuit &, so all getters run, and any single
     * difference makes the result true. Example: identical fields except the zip give equal false,
     * so true is returned.
     */
    private boolean hasAddressBeenCorrected(final Address correctedAddress) {
        if (correctedAddress == null) {
            return false;
        }
        boolean equal = correctedAddress.isReadOnly() == _address.isReadOnly()
                & correctedAddress.isDeliverable() == _address.isDeliverable()
                & correctedAddress.getName1().equals(_address.getName1())
                & java.util.Objects.equals(correctedAddress.getName2(), _address.getName2())
                & correctedAddress.getStreet1().equals(_address.getStreet1())
                & java.util.Objects.equals(correctedAddress.getStreet2(), _address.getStreet2())
                & correctedAddress.getZip().equals(_address.getZip())
                & correctedAddress.getTown().equals(_address.getTown())
                & java.util.Objects.equals(correctedAddress.getCountryCode(), _address.getCountryCode())
                & correctedAddress.getLocation() == _address.getLocation()
                & java.util.Objects.equals(correctedAddress.getContactEmail(), _address.getContactEmail())
                & java.util.Objects.equals(correctedAddress.getContactPhone(), _address.getContactPhone())
                & correctedAddress.getFields().equals(_address.getFields());

        return !equal;
    }
}
