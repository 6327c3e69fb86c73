/*
 * Login form holding a username field and a password field, turning their contents into a
 * SimplePrincipal and a password string. assemble creates both fields, so it must run before every
 * other method, which all dereference them. A given initial principal fills in the username and
 * locks it, leaving only the password to type. getFormFields lists the two fields, each followed
 * by a separate ViewUI. isInputComplete tells the caller whether both fields hold text.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

  @Inject
  private Context _context;

  @Inject
  private ComponentFactory _factory;

  private TextFormUI _username;
  private TextFormUI _password;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
    _username = assembleUsernameUI(factory);
    _password = assemblePasswordUI(factory);
  }

  @Override
  public void setInitialPrincipal(Principal initialPrincipal) {
    // Non-null principals are expected to be SimplePrincipal, checked only by a debug assertion.
    // The code below only reads getName, so another Principal type still works here.
    IfxAssert.debugAssertTrue(initialPrincipal == null || initialPrincipal instanceof SimplePrincipal,
        "GUI expected a SimplePrincipal");

    if (initialPrincipal != null) {
      String name = initialPrincipal.getName();

      _username.setText(name);
      // A prefilled username is made read-only, so the form can only be completed for that
      // account.
      _username.setReadOnly(true);
    }
  }

  @Override
  public List<ComponentUI> getFormFields() {
    // A new list is built on each call. The text fields are the same instances every time, but
    // each call creates new ViewUI elements after them.
    List<ComponentUI> formFields = new ArrayList<>();

    formFields.add(_username);
    formFields.add(_factory.create(ViewUI.class));

    formFields.add(_password);
    formFields.add(_factory.create(ViewUI.class));

    return formFields;
  }

  @Override
  public boolean isInputComplete() {
    // TextUtils.isEmpty is true for null or zero-length text, so a value of only spaces still
    // counts as entered.
    return !TextUtils.isEmpty(_username.getText()) && !TextUtils.isEmpty(_password.getText());
  }

  @Override
  public SimplePrincipal getEnteredPrincipal() {
    String userName = String.valueOf(_username.getText());

    return new SimplePrincipal(userName);
  }

  @Override
  public String getEnteredPassword() {
    return String.valueOf(_password.getText());
  }

  private TextFormUI assemblePasswordUI(ComponentFactory factory) {
    TextFormUI passwordUI = LoginFormTextUIFactory.createPasswordUI(_context, factory);
    // Fixed view ids let the password and username views be found by these resource ids.
    passwordUI.setViewId(R.id.login_password);

    return passwordUI;
  }

  private TextFormUI assembleUsernameUI(ComponentFactory factory) {
    TextFormUI usernameUI = LoginFormTextUIFactory.createUsernameUI(_context, factory);
    usernameUI.setViewId(R.id.login_username);

    return usernameUI;
  }
}
