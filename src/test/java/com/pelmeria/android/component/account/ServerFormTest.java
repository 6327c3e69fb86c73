/*
 * Builds server forms in test code from field objects, opens each by handing an OpenFormEvent to
 * the screen on top of the account tab, and checks what comes back. Form and field ids are Idents
 * made from a text's UTF-8 bytes. The screen is reached by reflection: first the main activity's
 * root navigation controller, then the phone root's navigation controller for the "account" tab.
 * The first test submits twice, once refused and once acknowledged. The second test checks that a
 * preset choice is shown and that its option list stays as given.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.PhoneRootViewController;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.configuration.model.Form;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.component.form.events.OpenFormEvent;
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory;
import com.pelmeria.ifxshop.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * H4: a server-defined form, submitted to the backend's form service. Nothing in the app raises OpenFormEvent (the
 * feature is not wired); the test raises it on the account screen, whose event handler opens the form.
 */
public class ServerFormTest extends AccountTestBase {

    @Test
    public void theBackendRefusesAMissingRequiredValueThenAcknowledgesTheForm() throws Exception {
        openAccountTab();
        // The backend's FORM-CONTACT, its phone (required there) left optional here.
        Form form = Form.Companion.tempForm(id("FORM-CONTACT"), "Rückrufwunsch", Collections.singletonList(group(
                field("F-NAME", "Name", true), field("F-PHONE", "Telefon", false))));
        accountScreen().handleEvent(new OpenFormEvent(form));
        host.await("Rückrufwunsch", SECONDS);

        host.type("Name*", "Thomas Müller");
        host.tap(text(R.string.form_submit));
        host.await("Bitte füllen Sie das Feld aus: Telefon", SECONDS);
        // The refusal's dialog is closed with OK, and the pump lets it go away before the phone
        // field is typed into.
        host.tap(text(R.string.ok));
        host.pump();

        // The phone field is matched by its bare label: unlike the name field, it is optional here
        // and is not matched with an asterisk.
        host.type("Telefon", "0221 4711000");
        host.tap(text(R.string.form_submit));
        host.await("Vielen Dank! Ihre Anfrage F-1000 ist eingegangen.", SECONDS);
        // After the acknowledgement, Done closes the form; the account list is back once its
        // profile row shows, and the form's title is gone.
        host.tap(text(R.string.Done));
        host.await(text(R.string.account_cell_profile), SECONDS);
        assertNull(host.findOrNull("Rückrufwunsch"));
    }

    @Test
    public void aPrefilledChoiceShowsItsOption() throws Exception {
        openAccountTab();
        // The options as the form's reader gives them: a plain list, labels and values alike.
        ListSelectionFormField choice = new ListSelectionFormField();
        choice.setId(id("F-CONTACT"));
        choice.setName("Kontakt");
        // The options are set directly on the field's public list, with labels and values the same
        // strings.
        choice.options = new ArrayList<>(Arrays.asList("Rückruf", "E-Mail"));
        choice.prefilledValue = "E-Mail";
        accountScreen().handleEvent(new OpenFormEvent(Form.Companion.tempForm(id("FORM-CONTACT"), "Rückrufwunsch",
                Collections.singletonList(group(choice)))));
        host.await("Rückrufwunsch", SECONDS);
        host.await("E-Mail", SECONDS);
        // After the form is shown, the option list still holds both entries in their order, so
        // displaying the prefilled value did not alter it.
        assertEquals(Arrays.asList("Rückruf", "E-Mail"), choice.options);
    }

    private static Ident id(String text) {
        // Every id in these forms, form and field alike, is built from the UTF-8 bytes of the
        // given text.
        return JNIIdentFactory.INSTANCE.createIdentByteArray(text.getBytes(StandardCharsets.UTF_8));
    }

    private static SingleLineTextFormField field(String id, String name, boolean mandatory) {
        SingleLineTextFormField field = new SingleLineTextFormField();
        field.setId(id(id));
        field.setName(name);
        // The mandatory flag decides whether the app itself requires the field before submitting.
        field.mandatory = mandatory;
        return field;
    }

    private static FormFieldGroup group(FormField... fields) {
        FormFieldGroup group = new FormFieldGroup();
        group.formFields = Arrays.asList(fields);
        return group;
    }

    /** The screen on top of the account tab. */
    private ViewController accountScreen() throws Exception {
        // _viewController is a private field of the main activity; it is read off the activity on
        // top and cast to the NavigationController whose current controller is the phone root.
        Field root = DefaultMainActivity.class.getDeclaredField("_viewController");
        root.setAccessible(true);
        ViewController shell = ((NavigationController) root.get(host.top())).getCurrentViewController();
        // getNavController is private too, so it is opened with setAccessible; the "account" key
        // selects the account tab's navigation stack, and its current view controller is the
        // screen on top there.
        Method tab = PhoneRootViewController.class.getDeclaredMethod("getNavController", String.class);
        tab.setAccessible(true);
        return ((NavigationController) tab.invoke(shell, "account")).getCurrentViewController();
    }
}
