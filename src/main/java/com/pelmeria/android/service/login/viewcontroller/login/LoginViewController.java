/*
 * Contract for a login screen controller: it can be prefilled with a principal, and it reports
 * back through a callback when the user cancels or submits a password.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.principal.Principal;

public interface LoginViewController extends ViewController {

  void setCallback(Callback callback);

  void setPrincipal(Principal principal);

  interface Callback {

    void onLoginCancelled();

    void onCredentialsEntered(Principal principal, String password);

  }
}
