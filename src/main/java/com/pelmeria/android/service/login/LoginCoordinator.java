/*
 * Contract for the component that shows the interactive login and reports the outcome. startLogin
 * takes the data used to pre-fill the form, a success callback and a cancel runnable. dismissLogin
 * closes whatever startLogin opened.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginCoordinator {
    
    void dismissLogin();
    void startLogin(LoginData loginData, boolean failed, PresentationStrategy setPresentation, LoginCoordinatorCompletion loginCoordinatorCompletion, Runnable onCancel);

    /**
     * Called only for a successful login, with the data and password that were used.
     */
    interface LoginCoordinatorCompletion {
        void completed(final LoginResultData result);
    }

}
