package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * The input fields of the login screen and the principal and password read from them.
 */
@ProductId
public interface LoginFormStrategy {

    /**
     * A known principal (may be null) is shown and cannot be changed.
     */
    void setInitialPrincipal(Principal initialPrincipal);

    List<ComponentUI> getFormFields();

    boolean isInputComplete();

    Principal getEnteredPrincipal();

    String getEnteredPassword();
}
