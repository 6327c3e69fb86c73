/*
 * Lets the user type a one-off delivery address into a generated form during checkout, and can
 * offer a switch to save that address. assemble must run first, because it creates the
 * configuration, the field strategy, the form controller and an empty starting address.
 * onCreateView then builds the form once, adding the save switch only when the configuration
 * allows it. Each field change re-checks the form so the next button follows its validity.
 * Pressing next or back copies the form values into _address. Addresses imported from contacts or
 * passed in through the setters go the other way, into the form, and a corrected address also
 * flags the fields whose values changed.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.account.address.AddressFormStrategy;
import com.pelmeria.android.component.account.address.ContactAddressImporter;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = CreateAddressViewController.class)
public class DefaultCreateAddressViewController extends CheckoutViewControllerBase
        implements CreateAddressViewController,
        ContactAddressImporter.ContactAddressImportListener, FormListener {

    /**
     * Item id shared by onPrepareOptionsMenu, which adds the contact picker entry, and
     * onOptionsItemSelected, which recognises it.
     */
    private static final int MENU_CONTACT_PICKER = 101;

    /**
     * Converts between Address and FormValues and builds the address form; every copy between
     * _address and the form goes through it.
     */
    private AddressFormStrategy _fieldStrategy;
    /**
     * Holds the current field values; this class is its listener, so every edit reaches
     * onFormValueChanges.
     */
    private FormController _formController;
    private ComponentUI _mainUI;
    /**
     * Form built on the first onCreateView and reused afterwards, so recreating the view hands the
     * same form object to the controller.
     */
    private Form _form;

    /**
     * Address being edited: it starts as the strategy's empty address, takes form values on next
     * and back, and is replaced by imported or corrected addresses.
     */
    private Address _address;
    /**
     * Remembered save choice; it sets the switch default when the save group is built and is
     * refreshed from the form on back. Null means no choice yet, which the switch shows as off.
     */
    private Boolean _shouldSaveAddress;
    private CheckoutConfiguration _configuration;

    // Oneoff identifiers
    private static final Ident SAVE_ADDRESS_ID = JNIIdentFactory.INSTANCE.create("save.address.field");

    //==============================================================================================
    //                                      ComponentBase
    //==============================================================================================

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext ctx) {
        super.assemble(factory, ctx);

        _configuration = factory.create(CheckoutConfiguration.class);
        _fieldStrategy = factory.create(AddressFormStrategy.class);
        _formController = factory.create(FormController.class);
        // Registering here means the next button can be updated from the first field change
        // onward.
        _formController.setListener(this);
        _mainUI = _formController.getComponentUI();

        // The root can take focus, ahead of its fields given FOCUS_BEFORE_DESCENDANTS, so
        // onNextPressed can pull focus off the field being typed in.
        _mainUI.getRoot().setFocusable(true);
        _mainUI.getRoot().setFocusableInTouchMode(true);
        ((ViewGroup) _mainUI.getRoot()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // Starting from an empty address gives getOneOffAddress and createFormIfNeeded an address
        // to work with before one is set.
        _address = _fieldStrategy.createEmptyAddress();
    }

    //==============================================================================================
    //                                      ViewLifecycle
    //==============================================================================================

    @Override
    public void onAppear() {
        super.onAppear();
        // Records a screen view under the one-off address step name each time the step appears.
        getApp().getTracker().trackAppView(TrackCategory.Checkout, TrackContext.Checkout, CheckoutStepName.ONE_OFF_ADDRESS.getName());
    }

    //==============================================================================================
    //                                  ContactAddressImportListener
    //==============================================================================================

    @Override
    public void onContactAddressImported(Address address) {
        // A contact picked from the address book takes the same path as an address set from
        // outside: it replaces _address and refills the form.
        setOneOffAddress(address);
    }

    //==============================================================================================
    //                                      ViewController
    //==============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(getContext().getString(R.string.checkout_oneoff_address));
        // Only the first call builds the form; later calls give the controller the cached form
        // again and refresh the next button.
        setForm(createFormIfNeeded());
        return _mainUI.getRoot();
    }

    @Override
    public void onDisappear() {
        // Hides the keyboard before leaving, so it does not stay open over the next screen.
        hideKeyboard();
        super.onDisappear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        // Consumes the contact picker item; any other id is left to the base class.
        if (menuItemId == MENU_CONTACT_PICKER) {
            openContactPicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds the address book entry with MENU_CONTACT_PICKER as its id, so onOptionsItemSelected
        // can match it.
        MenuItem item = menu.add(Menu.NONE, MENU_CONTACT_PICKER, Menu.NONE, R.string.take_from_address_book);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onPrepareOptionsMenu(menu);
    }

    //==============================================================================================
    //                                  CreateAddressViewController
    //==============================================================================================

    @Override
    public Address getOneOffAddress() {
        return _address;
    }

    @Override
    public Boolean getShouldSaveAddress() {
        // Reads the switch from the form instead of _shouldSaveAddress, so the result matches what
        // is on screen now; it is null when the form holds no value for the switch, as when saving
        // is not offered.
        BooleanFormFieldValue value = ((BooleanFormFieldValue)_formController.getValues().getValue(SAVE_ADDRESS_ID));
        return value != null ? value.value : null;
    }

    @Override
    public void setOneOffAddress(Address address) {
        updateAddress(address);
    }

    @Override
    public void setCorrectedAddress(Address correctedAddress) {
        // Both value sets are built before updateAddress replaces _address, so inputValues still
        // describes the address as entered and can be compared with the corrected one.
        FormValues inputValues     = _fieldStrategy.formValuesForAddress(_address);
        FormValues correctedValues = _fieldStrategy.formValuesForAddress(correctedAddress);
        updateAddress(correctedAddress);
        showIndicators(inputValues, correctedValues);
    }

    @Override
    public void setShouldSaveAddress(Boolean shouldSaveAddress) {
        // The choice is stored even when it is null, but only a non-null choice is pushed into the
        // form; otherwise the switch keeps its state.
        _shouldSaveAddress = shouldSaveAddress;
        if (shouldSaveAddress != null) {
            // Builds a FormValues that holds only the switch value and passes it to the form
            // controller.
            BooleanFormFieldValue value = new BooleanFormFieldValue(SAVE_ADDRESS_ID, shouldSaveAddress);
            FormValues formValues = new FormValues();
            formValues.formFieldValues = new ArrayList<>();
            formValues.formFieldValues.add(value);
            _formController.update(formValues);
        }
    }

    //==============================================================================================
    //                                      FormListener
    //==============================================================================================

    @Override
    public void onFormValueChanges(FormController formController, Ident formFieldId, FormFieldValue formFieldValue) {
        // Any field change, whichever field it is, re-evaluates the whole form's validity.
        updateNextButton();
    }

    //==============================================================================================
    //                                  CheckoutViewControllerBase
    //==============================================================================================

    @Override
    public boolean onBackPressed() {
        // Keeps what was typed so far in _address and remembers the switch, so the step shows the
        // same data when it is reopened.
        FormValues formValues = _formController.getValues();
        _fieldStrategy.update(_address, formValues);
        BooleanFormFieldValue boolValue = (BooleanFormFieldValue) formValues.getValue(SAVE_ADDRESS_ID);
        // The remembered choice is overwritten only when the form has a switch value, so a form
        // without the save group leaves it as it was.
        if (boolValue != null) {
            _shouldSaveAddress = boolValue.value;
        }
        return super.onBackPressed();
    }

    @Override
    public void clearIndicators() {
        // Removes the warning that showIndicators attaches to changed fields.
        _formController.clearAdhocInfoMessage();
    }

    @Override
    protected boolean onNextPressed() {
        // Focus moves to the root first, taking it off the field being edited, before the keyboard
        // is hidden and values are read.
        _mainUI.getRoot().requestFocus();
        hideKeyboard();
        FormValues formValues = _formController.getValues();
        // The entered values reach _address before the base class handles next, so
        // getOneOffAddress returns them from then on.
        _fieldStrategy.update(_address, formValues);
        return super.onNextPressed();
    }

    //==============================================================================================
    //                                           accessors
    //==============================================================================================

    public void setForm(Form form) {
        // Setting a form changes which fields exist, so validity and the next button are checked
        // again.
        _formController.setForm(form);
        updateNextButton();
    }

    private void updateAddress(Address address) {
        // Values come from the new address, and the next button is re-checked against the form as
        // it stands after the update.
        FormValues formValues = _fieldStrategy.formValuesForAddress(address);
        _address = address;
        _formController.update(formValues);
        updateNextButton();
    }

    //==============================================================================================
    //                                          helpers
    //==============================================================================================

    private Form createFormIfNeeded() {
        Form form = _form;
        if (form == null) {
            form = _fieldStrategy.createAddressForm("");
            // Runs _address through formValuesForAddress and back through update, so the starting
            // address holds what its form representation carries.
            _fieldStrategy.update(_address, _fieldStrategy.formValuesForAddress(_address));

            // Only the OneOffWithSave strategy adds the switch; the group list is copied into a
            // new list before the append, so the list the form arrived with is not changed.
            boolean offersSaving = _configuration.oneOffAddressStrategy == CheckoutConfiguration.OneOffAddressStrategy.OneOffWithSave;
            if (offersSaving) {
                List<FormFieldGroup> groups = new ArrayList<>(form.formFieldGroups);
                groups.add(createSaveAddressFieldGroup());
                form.formFieldGroups = groups;
            }

            // Cached, so later onCreateView calls skip the build and do not append a second save
            // group.
            _form = form;
        }
        return form;
    }

    private FormFieldGroup createSaveAddressFieldGroup() {
        Context context = getContext();
        FormFieldGroup fieldGroup = new FormFieldGroup();
        BooleanFormField saveAddressField = new BooleanFormField();
        saveAddressField.id = SAVE_ADDRESS_ID;
        saveAddressField.name = context.getString(R.string.save_address_switch);
        // A remembered choice becomes the switch default; with no choice (null) the switch starts
        // off.
        saveAddressField.isEnabledByDefault = _shouldSaveAddress != null ? _shouldSaveAddress : false;
        fieldGroup.formFields = new ArrayList<>();
        fieldGroup.formFields.add(saveAddressField);
        return fieldGroup;
    }

    private void openContactPicker() {
        ActivityBase activity = getActivity();
        // The importer starts from the current _address and reports the picked contact through
        // onContactAddressImported.
        ContactAddressImporter importer = new ContactAddressImporter(activity, _address, this);
        importer.openContactPicker();
    }

    private void hideKeyboard() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _mainUI.getRoot());
    }

    private void updateNextButton() {
        // Next is allowed only while the form controller reports every field as valid.
        if (_formController.isValid()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }


    private void showIndicators(FormValues formValues1, FormValues formValues2) {
        // For example, if the corrected address changes only the postal code and the city, those
        // two ids come back, and one warning is shown against both. If nothing differs, no message
        // is added.
        List<Ident> idsWithDifferentValues = FormValues.getFormFieldIdsWithDifferentValues(formValues1, formValues2);
        if (!idsWithDifferentValues.isEmpty()) {
            Context context  = getContext();
            String message   = context.getString(R.string.address_changed_message);
            InfoMessage messageAdHoc = new InfoMessage(RemarkType.WARNING, message);
            _formController.showAdhocInfoMessage(messageAdHoc, idsWithDifferentValues);
        }
    }

}
