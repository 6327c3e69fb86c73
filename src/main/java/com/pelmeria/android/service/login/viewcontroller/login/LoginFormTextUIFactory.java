/*
 * Builds the two single-line text fields of a login form, both styled from the app-start theme
 * colors. The username field takes e-mail style text, and the password field takes masked text
 * with a show/hide toggle icon. Both public creators go through create, which gets a field from
 * the component factory, applies a newly built style, sets the input type and turns the hint into
 * a required label. On API 26 and later, each field also gets an autofill hint and is marked
 * important for autofill, so the system autofill service can fill it.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import static android.os.Build.VERSION.SDK_INT;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormStyle;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class LoginFormTextUIFactory {

  public static TextFormUI createUsernameUI(Context context, ComponentFactory factory) {

    // The e-mail variation shapes the keyboard for addresses, but any text is accepted.
    SingleLineTextFormUI textFormUI = create(factory, context.getString(R.string.login_username_hint),
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    if (isOreo()) {
      textFormUI.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
      textFormUI.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    return textFormUI;
  }

  public static TextFormUI createPasswordUI(Context context, ComponentFactory factory) {

    SingleLineTextFormUI textFormUI = create(factory, context.getString(R.string.login_password_hint),
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    // Adds the Material end icon that switches the masked password between hidden and visible.
    textFormUI.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

    if (isOreo()) {
      textFormUI.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
      textFormUI.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    return textFormUI;
  }

  /**
   * Builds a new style object on each call, so the two fields never share one style instance.
   */
  private static SingleLineTextFormStyle createTextFormStyle(ComponentFactory factory) {
    AppStartTheme theme = factory.create(AppStartTheme.class);
    SingleLineTextFormStyle textFormStyle = factory.create(SingleLineTextFormStyle.class);

    // The field container takes the app-start background and the typed text takes the foreground
    // color, so the fields match the start screen rather than the regular app theme.
    textFormStyle.getContainerStyle().setBackgroundColor(theme.getAppStartBackgroundColor());
    textFormStyle.getEditTextStyle().setTextColor(theme.getAppStartForegroundColor());

    return textFormStyle;
  }

  public static SingleLineTextFormUI create(ComponentFactory factory, String name, int inputType) {
    SingleLineTextFormUI testFormUI = factory.create(SingleLineTextFormUI.class);

    testFormUI.applyStyle(createTextFormStyle(factory));
    testFormUI.setInputType(inputType);
    // The asterisk is appended to whatever hint is passed, e.g. a hint of Password is shown as
    // Password*.
    testFormUI.setName(name + "*");

    return testFormUI;
  }

  private static boolean isOreo() {
    // The autofill hint and importance constants used above belong to API 26 (O), so older devices
    // skip that block.
    return SDK_INT >= Build.VERSION_CODES.O;
  }
}
