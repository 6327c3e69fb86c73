/*
 * Shows the interactive login screen and runs the credential request behind it. startLogin wraps
 * its inputs in Arguments and presents a LoginViewController inside a navigation controller
 * through the given PresentationStrategy. When the user enters credentials, login shows a
 * non-cancelable wait dialog and starts an asynchronous LoginRequest. A non-null result dismisses
 * the dialog, is tracked, goes to the completion, and then dismissLogin closes the screen. Three
 * fields hold the in-flight request and the runnables that close the current screen and dialog;
 * each is cleared once used, so a repeated dismissal finds nothing to do.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.logindata.LoginDataFactory;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.android.service.login.viewcontroller.login.LoginViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = LoginCoordinator.class, path = "commerce")
public class DefaultLoginCoordinator implements LoginCoordinator {

    public DefaultLoginCoordinator() {
    }
    
    @Override
    public void dismissLogin() {
        // The wait dialog goes first so it never stays visible over a screen that has already been
        // closed.
        dismissAlertDialog();
        
        // The field is read and cleared before the runnable runs, so a second dismissLogin finds
        // null and does not dismiss the navigation controller twice.
        Runnable dismissLoginController = _dismissLoginController;
        _dismissLoginController = null;
        if (dismissLoginController != null) {
            dismissLoginController.run();
        }
        // Clears the stored request even after a successful login, because runRequest calls
        // dismissLogin only after the result has arrived.
        cancelLogin();
    }

    @Override
    public void startLogin(LoginData loginData, boolean failed, PresentationStrategy presentationStrategy, LoginCoordinatorCompletion completion, Runnable cancelledHandler) {
        // The password stays null until the user submits the form; onCredentialsEntered then
        // builds a second Arguments that carries it.
        final Arguments arguments = new Arguments(loginData, null, completion, cancelledHandler);
        showLoginViewController(arguments, presentationStrategy);
    }
    
    protected synchronized void showLoginViewController(final Arguments arguments, PresentationStrategy presentationStrategy) {
        final PresentationStrategy presentation = presentationStrategy;
        final LoginViewController controller = create(LoginViewController.class);
        // Pre-fills the principal from the existing login data; with no login data the form starts
        // empty.
        controller.setPrincipal((arguments.loginData != null) ? arguments.loginData.getPrincipal() : null);

        final DefaultNavigationController navigationController = new DefaultNavigationController(false);
        navigationController.setBackNavigationIconMode(3);
        navigationController.setInitialViewController(controller);
        // Lets dismissLogin close this screen from outside. Each call overwrites it, so only the
        // most recently shown screen can be closed this way.
        _dismissLoginController = ()->presentation.dismiss(navigationController);
        controller.setCallback(new LoginViewController.Callback() {
            @Override
            public void onLoginCancelled() {
                presentation.dismiss(navigationController);
                // cancelledHandler is run without a null check, so callers of startLogin must
                // supply one.
                arguments.cancelledHandler.run();
            }

            @Override
            public void onCredentialsEntered(Principal principal, String password) {
                LoginData loginData = arguments.loginData;
                // With no prior login data, a new LoginData is built from the entered principal.
                // Otherwise the caller's object is changed in place, so the caller also sees the
                // new principal.
                if (loginData == null) {
                    LoginDataFactory factory = create(LoginDataFactory.class);
                    loginData = factory.createLoginData(principal);
                } else {
                    loginData.setPrincipal(principal);
                }
                final Arguments newArguments = new Arguments(loginData, password, arguments.completion, arguments.cancelledHandler);
                DefaultLoginCoordinator.this.login(newArguments);
            }
        });
        presentation.present(navigationController);
    }

    protected synchronized void login(final Arguments arguments) {
        final AlertDialog alertDialog = createLoadingDialog(arguments);
        alertDialog.show();
        final LoginData loginData = arguments.loginData;
        final String password = arguments.password;
        final LoginCoordinatorCompletion completion = arguments.completion;
        this._loginRequest = create(LoginRequest.class);
        // The isShowing check keeps a second dismissal, or one after the system has already closed
        // the dialog, from acting again.
        this._dismissAlertDialog = ()->{if (alertDialog.isShowing()) alertDialog.dismiss();};
        runRequest(this._loginRequest, loginData, password, completion);
    }

    protected void runRequest(final LoginRequest loginRequest, final LoginData loginData, final String password, final LoginCoordinatorCompletion completion) {
        loginRequest.async(loginData, password, (loginResultData)->{
            dismissAlertDialog();
            // A null result only closes the wait dialog: the completion is not called and the
            // login screen stays open, so the user can submit again.
            if (loginResultData != null) {
                App.getInstance().getTracker().trackEvent(TrackCategory.Credentials, TrackContext.Account, TrackAction.Login, LoginErrorCode.ERROR_NO_ERROR);
                completion.completed(loginResultData);
                // Runs after the completion, so the service has stored the session before the
                // screen and request are torn down.
                dismissLogin();
            }
        });
    }

    protected synchronized void dismissAlertDialog() {
        if (this._dismissAlertDialog != null) {
            this._dismissAlertDialog.run();
            this._dismissAlertDialog = null;
        }
    }

    protected synchronized void cancelLogin() {
        if (_loginRequest != null) {
            this._loginRequest.cancel();
            this._loginRequest = null;
        }
    }

    /**
     * Called from the wait dialog's cancel listener after the request is cancelled; it does
     * nothing here and exists for subclasses to override.
     */
    protected void onRequestCancelled(final Arguments arguments) {
    }

    protected final User getUser() {
        return getApp().getUser_2();
    }

    protected final App getApp() {
        return App.getInstance();
    }
    
    private AlertDialog createLoadingDialog(final Arguments arguments) {
        final AlertDialog alertDialog = App.getInstance().createAlertDialogBuilder()
                .setTitle(R.string.login)
                .setMessage(R.string.please_wait)
                .setCancelable(false)
                .setOnCancelListener((dialog)->{
                    cancelLogin();
                    onRequestCancelled(arguments);
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
    
    private <T> T create(Class<T> componentClass) {
        // Components come from the shared Factory, built with the application context rather than
        // an activity.
        return Factory.instance.create(componentClass, App.getInstance().getApplicationContext());
    }
    
    private LoginRequest _loginRequest;
    private Runnable _dismissLoginController;
    private Runnable _dismissAlertDialog;
    
    /**
     * Immutable bundle that is passed along the flow; a new instance is made when the password
     * becomes known instead of changing this one.
     */
    protected static class Arguments {
        public final LoginData loginData;
        public final String password;
        public final LoginCoordinatorCompletion completion;
        public final Runnable cancelledHandler;

        public Arguments(final LoginData aLoginData, final String aPassword, final LoginCoordinatorCompletion aCompletion, final Runnable aCancelHandler) {
            this.loginData = aLoginData;
            this.password = aPassword;
            this.completion = aCompletion;
            this.cancelledHandler = aCancelHandler;
        }
    }
}
