/*
 * Builds the login screen from the form strategy's fields inside a styled linear container and
 * turns menu actions into callbacks. assemble must run before the other methods, because it
 * creates the form strategy and the container and reads whether password reset is enabled. Entered
 * credentials and cancellation are reported through the Callback given to setCallback. Without a
 * callback, a login tap does nothing and back only sends the close event. A successful password
 * reset adds a message header at the top of the form.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.service.login.configuration.LoginConfiguration;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.PasswordResetSuccessfulEvent;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.ResetPasswordViewController;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Login screen: the fields of the configured login form, a login action and, when configured, a
 * password reset action. Back cancels the login.
 */
@Product(path = "commerce", productId = LoginViewController.class)
public class DefaultLoginViewController extends ViewControllerBase implements LoginViewController, ComponentAssembly {

    /**
     * These menu item ids let onOptionsItemSelected tell the two actions apart.
     */
    protected static final int MENU_LOGIN = 101;
    protected static final int MENU_RESET_PASSWORD = 102;

    /**
     * The injected factory creates the reset screen and the message header after assembly.
     */
    @Inject
    private ComponentFactory _factory;

    private LoginFormStrategy _formStrategy;
    private LinearLayoutUI _container;
    /**
     * This is read once in assemble and decides whether the reset menu item is added.
     */
    private boolean _hasPasswordReset;
    private Callback _callback;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _formStrategy = factory.create(LoginFormStrategy.class);
        _container = factory.create(LinearLayoutUI.class);
        _container.applyStyle(factory.create(LoginStyle.class).getContainerStyle());
        _hasPasswordReset = factory.create(LoginConfiguration.class).getHasPasswordReset();
    }

    @Override
    public void setCallback(Callback callback) {
        _callback = callback;
    }

    @Override
    public void setPrincipal(Principal principal) {
        // The principal goes straight to the form strategy, so this must be called after assemble.
        _formStrategy.setInitialPrincipal(principal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(R.string.login);
        // The fields are added in the order the form strategy returns them, and the container's
        // root becomes the screen's view.
        for (ComponentUI field : _formStrategy.getFormFields()) {
            _container.addElement(field);
        }
        return _container.getRoot();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The superclass result is kept and returned after the items are added.
        boolean result = super.onPrepareOptionsMenu(menu);
        // Login always appears as an action, with its text.
        menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, R.string.login)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        if (_hasPasswordReset) {
            // The reset item is added only when assemble found reset enabled, and it shows as an
            // action only if there is room.
            menu.add(Menu.NONE, MENU_RESET_PASSWORD, Menu.NONE, R.string.send_password_reset_request)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LOGIN) {
            // Incomplete input is ignored; the form's fields show what is missing.
            if (_formStrategy.isInputComplete() && _callback != null) {
                // The principal and password are read only here, after the completeness check
                // passes.
                _callback.onCredentialsEntered(_formStrategy.getEnteredPrincipal(), _formStrategy.getEnteredPassword());
            }
            return true;
        }
        if (item.getItemId() == MENU_RESET_PASSWORD) {
            // The reset screen uses this screen's context and is pushed on the same navigation
            // controller.
            ResetPasswordViewController reset = _factory.create(ResetPasswordViewController.class, getContext());
            getNavigationController().addViewController(reset);
            // The reset screen tells of its success once back here; the login form says so. Other events go up.
            reset.setEventHandler(event -> event instanceof PasswordResetSuccessfulEvent ? showPasswordResetMessage() : handleEvent(event));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The header goes in at index 0, so the message appears above the form fields. It returns true
     * so the event counts as handled.
     */
    private boolean showPasswordResetMessage() {
        FormMessageHeaderUI header = _factory.create(FormMessageHeaderUI.class);
        header.setAdhocInfoMessage(new InfoMessage(RemarkType.INFO, getContext().getString(R.string.password_reset_successful_message)));
        _container.addElementAtPosition(header, 0);
        return true;
    }

    /**
     * Cancels the login. The CloseEvent then lets a presentation that defers the dismissal close
     * this screen.
     */
    @Override
    public boolean onBackPressed() {
        if (_callback != null) {
            // The callback hears of the cancellation before the close event is sent.
            _callback.onLoginCancelled();
        }
        handleEvent(new CloseEvent());
        // It returns true so the back press is not handled further.
        return true;
    }
}
