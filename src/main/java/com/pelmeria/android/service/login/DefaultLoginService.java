/*
 * Singleton that runs the session lifecycle: interactive login, silent login with a stored
 * password, re-login and logout. Callers queue a LoginCompletion in _completions. Only the caller
 * that makes the queue size 1 starts work; later callers just wait, and notifyWithResult swaps out
 * the whole queue and calls every entry once. Login tries SilentLoginController when a principal
 * and a stored password exist, and falls back to the screen run by LoginCoordinator. Successful
 * results pass through processLoginResult, which updates the config, the session id, the
 * permissions and the stored credential. Pending logins and logouts are marked with
 * RestartRecovery handlers, and a skip-login flag is kept in IFXDefaults. assemble and then start
 * must run before the other methods.
 */
package com.pelmeria.android.service.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.appstart.recovery.RecoveryHandler;
import com.pelmeria.android.appstart.recovery.RestartRecovery;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.ifxcore.util.RemoteLog;
import com.pelmeria.android.model.user.account.Credential;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.recovery.PendingLoginRecoveryHandler;
import com.pelmeria.android.service.login.recovery.PendingLogoutRecoveryHandler;
import com.pelmeria.android.service.login.remoting.LoginException;
import com.pelmeria.android.service.login.request.LogoutRequest;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Login Handling
 *
 */
@Product(productId = LoginService.class, path = "commerce", isSingleton = true)
public class DefaultLoginService implements LoginService, ComponentAssembly {

    public DefaultLoginService() {
	}

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // The component factory calls this to supply the two collaborators; start does not create
        // them.
        this._loginCoordinator = componentFactory.create(LoginCoordinator.class);
        this._silentLoginController = componentFactory.create(SilentLoginController.class);
    }
    
    @Override
    public synchronized boolean start(LoginServiceConfig loginServiceConfig) {
        // Reuses the persisted skip-login state, or a fresh one if none has been saved.
        this._state = loadState();
        this._credential = new Credential();
        this._config = loginServiceConfig;
        synchronized (this) {
            this._completions = new ArrayList<LoginCompletion>();
        }
        // Returns true when there is no session. With a session it returns true only if a
        // principal is known, so a session id without a stored principal yields false.
        return (getSessionId() == null) ? true : (getPrincipal() != null);
    }
    
    @Override
    public void stop() {
        synchronized (this) {
            // Closes any open login screen and cancels its request before the fields are cleared.
            // After stop, _state, _credential and _config are null until start runs again.
            this._loginCoordinator.dismissLogin();
            this._state = null;
            this._credential = null;
            this._config = null;
            synchronized (this) {
                // Completions still waiting are dropped without being called.
                this._completions = new ArrayList<LoginCompletion>();
            }
        }
    }
    
    @Override
    public void addLoginListener(final LoginListener listener) {
        this._listeners.add(listener);
    }

    @Override
    public void removeLoginListener(final LoginListener listener) {
        this._listeners.remove(listener);
    }
    
    @Override
    public void setSkipLogin() {
        setSkipLogin(true);
    }

    @Override
    public boolean needsLogin() {
        // canSkipLogin may also persist the skip flag as a side effect when the config has no
        // initial login.
        return hasPendingLogin() || !canSkipLogin();
    }

    @Override
    public boolean hasPendingLogin() {
        // A pending login is recorded only as a labelled handler in the default restart recovery,
        // so it can be detected after a restart.
        return RestartRecovery.Companion.getDefaultRecovery().hasHandler(PENDING_LOGIN_RECOVERY_LABEL);
    }

    @Override
    public boolean hasPendingLogout() {
        return RestartRecovery.Companion.getDefaultRecovery().hasHandler(PENDING_LOGOUT_RECOVERY_LABEL);
    }

    @Override
    public Principal getPrincipal() {
        final LoginData loginData = _credential.getLoginData();
        return (loginData != null) ? loginData.getPrincipal() : null;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means only that CoreService holds a session id; a principal is not required.
        return (getSessionId() != null);
    }

	@Override
	public void login(final Activity referenceActivity, final LoginCompletion completion) {
		// The activity argument is ignored.
		login(completion);
	}

	@Override
	public void login(final LoginCompletion completion) {
		login(new LoginPresentationStrategy(), completion);
	}

	@Override
	public void reLogin(final LoginData loginData, final LoginCompletion completion) {
	    // Captured before any login so that a LoggedOut result can still end the previous server
	    // session.
	    final String oldSessionId = getSessionId();
	    boolean canStart = false;
	    synchronized (this) {
	        // Re-login joins no running flow. If anything is already queued or a login or logout
	        // is pending, the caller gets Failure at once and nothing is queued.
	        if (_completions.isEmpty() && !hasPendingLogin() && !hasPendingLogout()) {
	            addCompletion(result -> {if (result == LoginResult.LoggedOut) {doLogout(oldSessionId);}});
	            addCompletion(completion);
	            canStart = true;
	        }
	    }
	    if (canStart) {
    		// Skips the principal check in startLoginWithData and passes no presentation, so a
    		// LoginPresentationStrategy is created if a screen is needed.
    		startSilentLoginWithData(loginData, null);
	    } else {
	        completion.onLoginCompleted(LoginResult.Failure);
	    }
	}

    @Override
	public void logoutWithoutRestart(final LoginCompletion completion) {
	    logout(false, completion);
	}

    @Override
    public void logoutWithRestart(final LoginCompletion completion) {
	    logout(true, completion);
	}

    protected void logout(final boolean startRestart, final LoginCompletion completion) {
        // Login and logout share one queue. A logout requested while a login is running only joins
        // it, and its completion receives the login's result.
        if (addCompletion(completion) == 1) {
            startLogout(startRestart);
        }
    }

    @Override
    public void login(final PresentationStrategy presentationStrategy, final LoginCompletion completion) {
        // The stored login data may be null, and then startLoginWithData goes to the interactive
        // screen.
        loginWithData(_credential.getLoginData(), presentationStrategy, completion);
    }

    @Override
    public void login(final LoginData loginData, final LoginCompletion completion) {
        loginWithData(loginData, new LoginPresentationStrategy(), completion);
    }

    @Override
    public void login(final LoginData loginData, final PresentationStrategy presentationStrategy, final LoginCompletion completion) {
        loginWithData(loginData, presentationStrategy, completion);
    }

    protected void loginWithData(final LoginData loginData, final PresentationStrategy presentationStrategy, final LoginCompletion completion) {
        if (addCompletion(completion) == 1) {
            startLoginWithData(loginData, presentationStrategy);
        }
    }

    protected void startLogout(final boolean startRestart) {
        // Re-posts itself to the main looper and returns, because the rest shows a dialog and
        // changes session state.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(()->{startLogout(startRestart);});
            return;
        }
        // Marks the logout as pending before any work, so an interrupted logout can be detected;
        // the mark is removed only after didLogout.
        if (!hasPendingLogout()) {
            RecoveryHandler recoveryHandler = create(PendingLogoutRecoveryHandler.class);
            RestartRecovery.Companion.getDefaultRecovery().addHandler(PENDING_LOGOUT_RECOVERY_LABEL, recoveryHandler);
        }
        _config.willLogout();
        final AlertDialog pleaseWaitAlertDialog = createPleaseWaitDialog();
        if (pleaseWaitAlertDialog != null) {
            pleaseWaitAlertDialog.show();
        }
        final String oldSessionId = getSessionId();
        // The local session is cleared first; the server logout uses the captured old id.
        CoreService.INSTANCE.setSessionId(null);
        doLogout(oldSessionId);
        _credential.reset();
        App.getInstance().getAccount().logoutPerformed();
        _config.didLogout();
        if (pleaseWaitAlertDialog != null) {
            pleaseWaitAlertDialog.dismiss();
        }
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGOUT_RECOVERY_LABEL);
        // Listeners and completions are told about LoggedOut before any restart begins.
        notifyWithResult(LoginResult.LoggedOut);
        if (startRestart) {
            final AppStart appInit = create(AppStart.class);
            appInit.restart();
        }
    }

    private String getSessionId() {
        return CoreService.INSTANCE.getSessionId();
    }

    private AlertDialog createPleaseWaitDialog() {
        final AlertDialog.Builder builder = App.getInstance().createAlertDialogBuilder();
        AlertDialog result = null;
        // With no builder the logout still runs, just without a wait dialog.
        if (builder != null) {
            result = builder.setCancelable(false)
                    .setTitle(R.string.logout)
                    .setMessage(R.string.please_wait)
                    .create();
            result.setCanceledOnTouchOutside(false);
        }
        return result;
    }

    private void doLogout(final String oldSessionId) {
        final App app = App.getInstance();
        app.getTracker().trackEvent(TrackCategory.Credentials, TrackContext.Account, TrackAction.Logout);
        final LogoutRequest logoutRequest = create(LogoutRequest.class);
        // The request is started with no response handler, so its outcome does not affect the
        // logout.
        logoutRequest.async(oldSessionId, null);
    }

    private void startLoginWithData(LoginData loginData, PresentationStrategy presentationStrategy) {
        // With no principal there is nothing to log in silently, so the screen is shown with
        // failed set to false.
        if (loginData == null || loginData.getPrincipal() == null) {
            showLoginController(loginData, presentationStrategy, false);
        } else {
            startSilentLoginWithData(loginData, presentationStrategy);
        }
    }

    private void startSilentLoginWithData(final LoginData loginData, PresentationStrategy presentationStrategy) {
        final String password = this._credential.getPassword();
        if (presentationStrategy == null) {
            presentationStrategy = new LoginPresentationStrategy();
        }
        // A pending login from an earlier run always goes to the interactive screen, even when a
        // password is stored.
        if (hasPendingLogin()) {
            showLoginController(loginData, presentationStrategy, false);
        } else if (password != null) {
            final PresentationStrategy presentation = presentationStrategy;
            // Silent success processes the result, persists the skip flag and reports LoggedIn.
            // Unlike loginFinishedWithResult, it changes no recovery handler and no reconstruct
            // lock.
            _silentLoginController.startSilentLoginWithPrincipal(loginData, password, (resultData)-> {
                processLoginResult(resultData);
                setSkipLogin(true);
                notifyWithResult(LoginResult.LoggedIn);
            }, (error)-> {
                // A LoginException falls back to the screen with failed set to true, and the queue
                // stays open until that screen finishes. Any other error ends the round with
                // Failure.
                if (error instanceof LoginException) {
                    showLoginController(loginData, presentation, true);
                } else {
                    notifyWithResult(LoginResult.Failure);
                }
            });
        } else {
            // With no stored password no screen is shown; the round ends as Canceled. This path is
            // also reached through reLogin.
            notifyWithResult(LoginResult.Canceled);
        }
    }

    private void showLoginController(final LoginData loginData, final PresentationStrategy presentationStrategy, final boolean loginFailed) {
        final App app = App.getInstance();
        app.getTracker().trackAppView(TrackCategory.Credentials, TrackContext.Account);
        // The lock is held while the screen is up; loginFinishedWithResult and loginCancelled
        // release it.
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_login, app.getApplicationContext());
        setSkipLogin(true);
        if (!hasPendingLogin()) {
            RecoveryHandler recoveryHandler = create(PendingLoginRecoveryHandler.class);
            RestartRecovery.Companion.getDefaultRecovery().addHandler(PENDING_LOGIN_RECOVERY_LABEL, recoveryHandler);
        }
        // Both coordinator callbacks lead to notifyWithResult, which ends the round started by the
        // first queued completion.
        this._loginCoordinator.startLogin(loginData, loginFailed, presentationStrategy, this::loginFinishedWithResult, this::loginCancelled);
    }

    private void loginFinishedWithResult(LoginResultData loginResultData) {
        processLoginResult(loginResultData);
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGIN_RECOVERY_LABEL);
        final App ctx = App.getInstance();
        ReconstructLockService.unlockReconstruct(ctx.getApplicationContext());
        ctx.getTracker().trackEvent(TrackCategory.Credentials, TrackContext.Account, TrackAction.Login, LoginErrorCode.ERROR_NO_ERROR);
        notifyWithResult(LoginResult.LoggedIn);
    }

    private void loginCancelled() {
        ReconstructLockService.unlockReconstruct(App.getInstance().getApplicationContext());
        final App ctx = App.getInstance();
        ctx.getTracker().trackEvent(TrackCategory.Credentials, TrackContext.Account, TrackAction.Login, LoginErrorCode.ERROR_ABORT);
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGIN_RECOVERY_LABEL);
        // Cancelling while a principal or session still exists becomes a full logout with restart,
        // so the waiting completions get LoggedOut instead of Canceled.
        if ((getPrincipal() != null) || (getSessionId() != null)) {
            startLogout(true);
        } else {
            notifyWithResult(LoginResult.Canceled);
        }
    }

    private void notifyWithResult(final LoginResult result) {
        // Listeners hear only of LoggedIn and LoggedOut; Canceled and Failure reach the queued
        // completions only.
        if ((result == LoginResult.LoggedIn) || (result == LoginResult.LoggedOut)) {
            this._listeners.notify((loginListener)-> {loginListener.onSessionChanged(getSessionId());});
            if (result == LoginResult.LoggedIn) {
                this._listeners.notify((loginListener)-> {loginListener.onLoggedIn();});
            } else {
                this._listeners.notify((loginListener)->loginListener.onLoggedOut());
            }
        }
        List<LoginCompletion> completions;
        synchronized (this) {
            // The queue is swapped under the lock and the callbacks run outside it, so a
            // completion that starts a new login opens a fresh round whose size starts at 1.
            completions = this._completions;
            this._completions = new ArrayList<LoginCompletion>();
        }
        for (LoginCompletion completion : completions) {
            completion.onLoginCompleted(result);
        }
    }

    private void processLoginResult(final LoginResultData loginResultData) {
        // The old principal is read before the credential is overwritten further down; reversing
        // that order would always make samePrincipal true.
        final boolean samePrincipal = Objects.equals(getPrincipal(), loginResultData.loginData.getPrincipal());
        _config.loggedIn(loginResultData, samePrincipal);
        CoreService.INSTANCE.setSessionId(loginResultData.loginResult.getSessionId());
        RemoteLog.INSTANCE.setSessionId(loginResultData.loginResult.getSessionId());
        savePermissions(loginResultData.loginResult.getPermissions());
        _credential.store(loginResultData.loginData, loginResultData.password);
    }

    private boolean canSkipLogin() {
        boolean canSkip = this._state.isSkipLogin();
        if (!canSkip) {
            // When the config asks for no initial login, the flag is persisted, so later checks
            // take the fast path.
            if (!_config.hasInitialLogin()) {
                setSkipLogin(true);
                canSkip = true;
            }
        }
        return canSkip;
    }

    private void setSkipLogin(final boolean skipLogin) {
        this._state.setSkipLogin(skipLogin);
        saveState();
    }

    private void savePermissions(final Set<String> permissions) {
        App.getInstance().getAccount().loginPerformed(permissions);
    }

    private void saveState() {
        IFXDefaults.Companion.ifx(App.getInstance().getApplicationContext()).putObject(LOGIN_SERVICE_STATE_KEY, this._state);
    }

    private synchronized int addCompletion(final LoginService.LoginCompletion completion) {
        this._completions.add(completion);
        // The returned size tells the caller whether it opened the round (1) or joined one already
        // running (2 or more).
        return this._completions.size();
    }

    private LoginServiceState loadState() {
        // loadState casts without a check, so the stored object must be a LoginServiceState.
        LoginServiceState state = (LoginServiceState) IFXDefaults.Companion.ifx(App.getInstance().getApplicationContext()).getObject(LOGIN_SERVICE_STATE_KEY);
        if (state == null) {
            state = new LoginServiceState();
        }
        return state;
    }

    private <T> T create(Class<T> componentClass) {
        return Factory.instance.create(componentClass, App.getInstance().getApplicationContext());
    }

    private LoginServiceConfig _config;
    private LoginServiceState _state;
    private Credential _credential;
    private final Listeners<LoginListener> _listeners = new Listeners<LoginListener>();
    /**
     * Initialised here so addCompletion works before start; start and stop replace the list.
     */
    private List<LoginCompletion> _completions = new ArrayList<LoginCompletion>();
    private LoginCoordinator _loginCoordinator;
    private SilentLoginController _silentLoginController;
    private static final String LOGIN_SERVICE_STATE_KEY = "LoginService.state";
    private static final String PENDING_LOGIN_RECOVERY_LABEL = "PendingLoginRecovery";
    private static final String PENDING_LOGOUT_RECOVERY_LABEL = "PendingLogoutRecovery";
}
