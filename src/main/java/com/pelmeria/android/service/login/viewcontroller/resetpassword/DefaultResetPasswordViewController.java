/*
 * Shows a single mandatory email field in a white vertical layout and sends a password reset
 * request for it through an AccountService obtained asynchronously from the remoting service
 * factory. A request starts from a menu item or from the field's enter action, and only when the
 * field is non-empty; a loading dialog covers it. On success the UI thread stops loading, hides
 * the keyboard, navigates back and raises PasswordResetSuccessfulEvent. When the address is not
 * found, a warning header is inserted at the top of the form, but only the first time. A back
 * press cancels a pending service.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * View controller for resetting passwords.
 */
@Product(path = "commerce", productId = ResetPasswordViewController.class)
public class DefaultResetPasswordViewController extends ViewControllerBase implements ResetPasswordViewController, ComponentAssembly, EditTextListener
{
    /**
     * Menu item id used both to remove and re-add the send item and to recognize it in
     * onOptionsItemSelected.
     */
    protected static final int MENU_RESET_PASSWORD = 101;

    private RemotingServiceFactory _serviceFactory;
    /**
     * Set while a request is pending and cleared by stopLoading; a non-null value means a back
     * press has something to cancel.
     */
    private AccountService _accountService;
    /**
     * Non-null only while the progress dialog is showing, which keeps startLoading from opening a
     * second one.
     */
    private Dialog _loadingDialog;
    private MenuItem _resetPasswordMenuItem;
    /**
     * Becomes true after the first not-found warning, so later failures only stop loading instead
     * of adding more headers.
     */
    private boolean _isWarningShown = false;
    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;
    private LinearLayoutUI _container;
    private SingleLineTextFormUI _email;

    @Override
    public void assemble( ComponentFactory factory, AssemblyContext context )
    {
        _serviceFactory = factory.create( RemotingServiceFactory.class );
        _container = factory.create( LinearLayoutUI.class );
        LinearLayoutStyle style = factory.create( LinearLayoutStyle.class );
        style.setWidth( -1.0F );
        style.setHeight( -1.0F );
        style.setOrientation( LinearLayout.VERTICAL );
        style.setBackgroundColor( Color.WHITE );
        _container.applyStyle( style );
        _email = factory.create( SingleLineTextFormUI.class );
        // Text class plus the email variation asks the keyboard for an email layout.
        _email.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );
        _email.setListener( this );
        // Pressing enter takes the same path as the menu item, including the empty-input check.
        _email.setOnEnterAction( this::processResetRequestInBackground );
    }

    @Override
    public View onCreateView( LayoutInflater inflater )
    {
        setFormFieldName( _email, R.string.password_reset_email, true );
        _container.addElement( _email );
        ViewUI viewUI = _factory.create( ViewUI.class );
        _container.addElement( viewUI );
        return _container.getRoot();
    }

    @Override
    public void onAppear()
    {
        super.onAppear();
        _email.getRoot().requestFocus();
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        boolean superResult = super.onPrepareOptionsMenu( menu );
        // Each time the menu is prepared the item is added once, enabled only if the email text is
        // non-empty. onInputChanged enables it once the email text is non-empty.
        menu.removeItem( MENU_RESET_PASSWORD );
        _resetPasswordMenuItem = menu.add( Menu.NONE, MENU_RESET_PASSWORD, Menu.NONE, R.string.send_password_reset_request );
        _resetPasswordMenuItem.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        _resetPasswordMenuItem.setEnabled( isInputComplete() );
        return superResult;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The base handler still runs for every item, including this one.
        if ( item.getItemId() == MENU_RESET_PASSWORD )
        {
            processResetRequestInBackground();
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public boolean onBackPressed()
    {
        // Only a request still in progress is cancelled; after stopLoading the field is null and
        // the back press just hides the keyboard and goes back.
        if ( _accountService != null )
        {
            _accountService.cancel();
        }
        hideKeyboard();
        return super.onBackPressed();
    }

    @Override
    public void onInputChanged( EditTextUI editTextUI, CharSequence newText )
    {
        // Runs on every text change, so the send item tracks whether the field is empty.
        _resetPasswordMenuItem.setEnabled( isInputComplete() );
    }

    /**
     * Loads the label from resources and appends "*" when mandatory, so the email label is shown
     * with an asterisk.
     */
    private void setFormFieldName( TextFormUI formUI, int resId, boolean isMandatory )
    {
        String text = _context.getString( resId );
        if ( isMandatory )
        {
            text += "*";
        }
        formUI.setName( text );
    }

    /**
     * Complete means the email text is non-empty; no address format is checked here.
     */
    private boolean isInputComplete()
    {
        return !TextUtils.isEmpty( _email.getText() );
    }

    /**
     * Does nothing on empty input, so neither the menu item nor the enter key can start a request
     * without text.
     */
    private void processResetRequestInBackground()
    {
        if ( isInputComplete() )
        {
            startLoading();
            // The returned service is kept so that a back press can cancel it; the execution, which
            // may start before createAsync returns, keeps it too, for sendRequest.
            _accountService = _serviceFactory.createAsync( AccountService.class, ( service, dispatcher ) -> { _accountService = service; processResetRequest( dispatcher ); }, this::stopLoading );
        }
    }

    /**
     * Called from the createAsync callback; the boolean from the reset call picks which handler is
     * posted to the UI thread: true leads to finishRequest, false to indicateAddressNotFound.
     */
    private void processResetRequest( UiDispatcher dispatcher )
    {
        if ( sendRequest() )
        {
            dispatcher.onUiThread( this::finishRequest );
        }
        else
        {
            dispatcher.onUiThread( this::indicateAddressNotFound );
        }
    }

    private boolean sendRequest()
    {
        // Checks that the service reference set in the createAsync callback is still present
        // before using it.
        ValidationUtil.validateNotNull( _accountService, "_accountService" );
        // The text checked by isInputComplete is sent as the address as it stands, without
        // trimming.
        String email = String.valueOf( _email.getText() );
        return _accountService.resetPassword( email );
    }

    private void finishRequest()
    {
        // stopLoading also clears _accountService, so a later back press has nothing to cancel.
        stopLoading();
        hideKeyboard();
        getNavigationController().back();
        handleEvent( new PasswordResetSuccessfulEvent() );
    }

    private void indicateAddressNotFound()
    {
        stopLoading();
        if ( !_isWarningShown )
        {
            _isWarningShown = true;
            _email.setShowWarningIndicator( true );
            FormMessageHeaderUI headerUI = _factory.create( FormMessageHeaderUI.class );
            headerUI.setAdhocInfoMessage( new InfoMessage( RemarkType.WARNING, _context.getString( R.string.password_reset_failed_message ) ) );
            // Position 0 puts the warning header above the email field.
            _container.addElementAtPosition( headerUI, 0 );
        }
    }

    private void startLoading()
    {
        if ( _loadingDialog == null )
        {
            // Indeterminate dialog with an empty title.
            _loadingDialog = ProgressDialog.show( getContext(), "", "Running", true );
        }
    }

    private void stopLoading()
    {
        // Clearing the service here covers success, not-found and the createAsync failure
        // callback, since all of them call stopLoading.
        _accountService = null;
        if ( _loadingDialog != null )
        {
            _loadingDialog.dismiss();
            _loadingDialog = null;
        }
    }

    private void hideKeyboard()
    {
        // With no view yet, the keyboard is left alone.
        View view = getView();
        if ( view != null )
        {
            SoftKeyboardUtil.hideKeyboard( getContext(), view );
        }
    }
}
