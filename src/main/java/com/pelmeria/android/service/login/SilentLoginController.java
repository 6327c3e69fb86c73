/*
 * Contract for logging in without UI. The result arrives through SilentLoginCompletion and
 * failures through the given LoginErrorHandler, so callers handle success and error on separate
 * paths.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.request.LoginErrorHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SilentLoginController {
    void startSilentLoginWithPrincipal(LoginData loginData, String password, SilentLoginCompletion silentLoginCompletion, LoginErrorHandler loginErrorHandler);

    interface SilentLoginCompletion {
        void completed(LoginResultData loginResultData);
    }
}
