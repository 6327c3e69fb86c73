/*
 * Public contract for the login service. start must come first, and logins and logouts report
 * through LoginCompletion. LoginResult gives the outcome: LoggedIn, a cancellation, LoggedOut when
 * a cancel or logout ended the session, or Failure. Listeners get session events apart from the
 * per-call completions. Several login overloads differ only in where the login data and the
 * presentation come from.
 */
package com.pelmeria.android.service.login;

import android.app.Activity;

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginService {
    public static final String EXTRA_PRINCIPAL = "login.principal";
    public static final String EXTRA_READ_ONLY = "login.readOnly";

    void addLoginListener(LoginListener loginListener);
    void removeLoginListener(LoginListener loginListener);
    boolean start(LoginServiceConfig loginServiceConfig);
    void stop();
    void setSkipLogin();
    boolean needsLogin();
    boolean hasPendingLogin();
    boolean hasPendingLogout();
    Principal getPrincipal();
    boolean isLoggedIn();
    
    @Deprecated
    void login(Activity activity, LoginCompletion loginCompletion);
    void login(LoginCompletion loginCompletion);
    void login(PresentationStrategy presentation, LoginCompletion loginCompletion);
    void login(LoginData loginData, LoginCompletion loginCompletion);
    void login(LoginData loginData, PresentationStrategy presentation, LoginCompletion loginCompletion);
    /**
     * Unlike the other login methods, this one does not queue behind work already running; a busy
     * service answers with Failure.
     */
    void reLogin(LoginData loginData, LoginCompletion loginCompletion);
    
    void logoutWithoutRestart(LoginCompletion loginCompletion);
    void logoutWithRestart(LoginCompletion loginCompletion);
    
    interface LoginCompletion {
        void onLoginCompleted(final LoginResult result);
    }
    
    /**
     * Delivered to every completion queued for the same round; a request to log in may still
     * receive LoggedOut.
     */
    enum LoginResult {
        LoggedIn, Canceled, LoggedOut, Failure;

    }
}
