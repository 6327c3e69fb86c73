/*
 * Logs in without any UI using given credentials. Each call creates its own LoginRequest and
 * passes a non-null result to the completion. The errorHandler goes to the request unchanged, so
 * errors reach the caller directly.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.request.LoginErrorHandler;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SilentLoginController.class, path = "commerce")
public class DefaultSilentLoginController implements SilentLoginController {

    public DefaultSilentLoginController() {
	}

    @Override
    public void startSilentLoginWithPrincipal(final LoginData loginData, final String password, final SilentLoginCompletion completion, final LoginErrorHandler errorHandler) {
        final LoginRequest loginRequest = Factory.instance.create(LoginRequest.class, App.getInstance().getApplicationContext());
        loginRequest.async(loginData, password, (loginResult)-> {
            // A null result, or a null completion, is dropped without a callback, so a caller that
            // waits on completion gets no signal in that case.
            if ((loginResult != null ) && (completion != null)) {
                completion.completed(loginResult);
            }
        }, errorHandler);
    }
    
}
