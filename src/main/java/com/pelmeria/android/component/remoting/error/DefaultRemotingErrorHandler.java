/*
 * Turns exceptions from remote calls into a recovery step for the user. handleInternally rethrows
 * the exception to choose a handler by type. Each handler then runs the fail callback, shows a
 * dialog, hands off to the upgrade handler, or tries to log in. Dialogs come from a builder
 * supplied by the app and are shown on the UI thread through the UiDispatcher: Retry runs the
 * retry callback, and the cancel-style actions post the fail callback to the UI thread. The login
 * and upgrade collaborators are only set in assemble, so assemble must run before any error is
 * handled.
 */
package com.pelmeria.android.component.remoting.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ServerException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.TemporaryServerException;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RemotingErrorHandler.class)
public class DefaultRemotingErrorHandler implements RemotingErrorHandler, ComponentAssembly
{
	/**
	 * Injected by the component factory; used for string resources and to find the hosting
	 * activity for the login screen.
	 */
	@Inject
	private Context _context;

	private LoginProcess _loginProcess;
	private UpgradeErrorHandler _upgradeErrorHandler;
	/**
	 * When true, network errors always get a cancel path; when false, a request the server already
	 * started executing can only be retried.
	 */
	protected boolean _canCancelRequestWithNetworkErrorWhenExecutionStarted = true;
	/**
	 * Counts the repeated login attempts after a Failure result; it is reset for each new
	 * authentication error.
	 */
	protected int _loginRetryCount;

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext)
	{
		_loginProcess = componentFactory.create(LoginProcess.class);
		_upgradeErrorHandler = componentFactory.create(UpgradeErrorHandler.class);
	}

	@Override
	public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean flag)
	{
		_canCancelRequestWithNetworkErrorWhenExecutionStarted = flag;
	}

	@Override
	public void handleError(Exception ex, UiDispatcher uiDispatcher, Runnable retryHandler)
	{
		// The three-argument form supplies a no-op fail handler, so cancelling or dismissing only
		// closes the dialog.
		handleInternally(ex, uiDispatcher, retryHandler, () -> {});
	}

	@Override
	public void handleError(Exception ex, UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		handleInternally(ex, uiDispatcher, retryHandler, failHandler);
	}
	
	protected void handleInternally(Exception ex, UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		try
		{
			// Rethrowing lets the catch clauses dispatch by type. The first matching clause wins,
			// so their order decides the handler for an exception that matches several, and
			// anything unmatched falls to the generic branch.
			throw ex;
		}
		catch (CommunicationCancellationException cce)
		{
			handleCancellationException(uiDispatcher, failHandler);
		}
		catch (AuthenticationException ae)
		{
			handleAuthenticationException(uiDispatcher, retryHandler, failHandler);
		}
		catch (APIMismatchException ame)
		{
			handleAPIMismatchException(uiDispatcher, failHandler);
		}
		catch (ConnectionException e)
		{
			handleConnectionException(e, uiDispatcher, retryHandler, failHandler);
		}
		catch (ServerException e)
		{
			handleServerException(e, uiDispatcher, retryHandler, failHandler);
		}
		catch (Exception e)
		{			
			handleUnknownException(e, uiDispatcher, failHandler);
		}
	}

	protected void handleCancellationException(UiDispatcher uiDispatcher, Runnable failHandler)
	{
		runOnMainThread(uiDispatcher, failHandler);
	}
	
	protected void handleAuthenticationException(UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		_loginRetryCount = 0;
		tryLogin(uiDispatcher, retryHandler, failHandler);
	}
	
	protected void handleAPIMismatchException(UiDispatcher uiDispatcher, Runnable failHandler)
	{
		_upgradeErrorHandler.handleUpgradeError(uiDispatcher, failHandler);
	}
	
	protected void handleConnectionException(ConnectionException e, UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		// Example: the flag is false and the server already started executing, so canCancel is
		// false and the dialog offers only Retry and cannot be dismissed.
		boolean canCancel = _canCancelRequestWithNetworkErrorWhenExecutionStarted
				|| !e.isRemoteExecutionStarted();

		showErrorDialog(R.string.network_error_title, R.string.network_error_msg,
				canCancel, uiDispatcher, failHandler, retryHandler);
	}

	protected void handleServerException(ServerException e, UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		// Maintenance and temporary errors get a cancelable dialog with Retry; any other server
		// error gets an OK-only dialog that runs the fail handler.
		if (e instanceof ServerMaintenanceException
				|| e instanceof TemporaryServerException)
		{
			showErrorDialog(R.string.temporary_server_error_title,
					R.string.temporary_server_error_msg, true, uiDispatcher, failHandler, retryHandler);
		}
		else
		{
			showErrorDialog(R.string.unknown_error_title, R.string.unknown_server_error_msg,
					uiDispatcher, failHandler);
		}
	}

	protected void handleUnknownException(Exception e, UiDispatcher uiDispatcher, Runnable failHandler)
	{
		// Unwraps one level of cause so that the wrapped exception's message is shown instead of
		// the wrapper's; deeper causes are not followed.
		if (e instanceof RuntimeException)
		{
			Throwable nestedThrowable = e.getCause();
			if (nestedThrowable instanceof Exception)
			{
				e = (Exception) nestedThrowable;
			}
		}

		String errorMessage = getUnknownExceptionMessage(e);
		String errorTitle = _context.getString(R.string.unknown_error_title);

		Log.e("IFXShop", "RPC Unknown Exception: " + e);
		e.printStackTrace();

		// No retry handler is passed, so this dialog offers only OK and cancelling, and both run
		// the fail handler.
		showErrorDialog(errorTitle, errorMessage, false, uiDispatcher, failHandler, null);
	}

	protected void showErrorDialog(int titleId, int messageId, UiDispatcher uiDispatcher, Runnable handler)
	{
		showErrorDialog(titleId, messageId, false, uiDispatcher, handler, null);
	}
	
	protected void showErrorDialog(int titleId, int messageId, boolean cancelable, UiDispatcher uiDispatcher, Runnable failHandler, Runnable retryHandler)
	{
		String message = _context.getString(messageId);
		String title = _context.getString(titleId);
		
		showErrorDialog(title, message, cancelable, uiDispatcher, failHandler, retryHandler);
	}
	
	protected void showErrorDialog(String title, String message, boolean cancelable, UiDispatcher uiDispatcher, Runnable failHandler, Runnable retryHandler)
	{
		// With a retry handler and cancelable false, the dialog has Retry only and cannot be
		// dismissed; without a retry handler it always gets an OK button and a cancel listener,
		// whatever cancelable says.
		boolean hasRetryHandler = retryHandler != null;
		
		AlertDialog.Builder builder = App.getInstance().createAlertDialogBuilder();
		
		// If the app supplies no builder, no dialog appears and neither callback runs.
		if(builder == null)
		{
			IfxAssert.debugFail("Could not create remoting error dialog.");
			return;
		}
		
		builder.setTitle(title);
		builder.setMessage(message);
		
		if(hasRetryHandler)
			builder.setPositiveButton(R.string.retry, (d, w) -> { retryHandler.run(); });
		
		if(cancelable || !hasRetryHandler)
		{
			// The button reads Cancel when it sits beside Retry, and OK when it is the only
			// button.
			builder.setNegativeButton(hasRetryHandler ? R.string.cancel : R.string.ok,
					(d, w) -> { runOnMainThread(uiDispatcher, failHandler); });
			
			// Dismissing with back or an outside touch takes the same path as the negative button.
			builder.setOnCancelListener((d) -> { runOnMainThread(uiDispatcher, failHandler); });
		}
		else
		{
			builder.setCancelable(false);
		}
		
		showDialog(uiDispatcher, builder);
	}
	
	protected void showDialog(AlertDialog dialog)
	{
		// Dialogs go through the topmost ActivityBase when there is one; otherwise they are shown
		// directly.
		Activity activity = App.getInstance().getTopmostActivity();
		
		if (activity instanceof ActivityBase)
			((ActivityBase) activity).showDialog(dialog);
		else
			dialog.show();
	}

	protected void tryLogin(UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler)
	{
		LoginService service = App.getInstance().getLoginService();
		
		// When the service reports a session, a silent login is tried. Otherwise the interactive
		// login screen is used if the context leads to an ActivityBase, and if both fail the fail
		// handler runs.
		if(service.isLoggedIn())
		{
			service.login((loginResult) ->
			{
				switch(loginResult)
				{
					case LoggedIn:
						retryHandler.run();
						break;
					case Failure:
					{
						// Trace: the count goes 0, 1, 2 over two repeated attempts, so at most
						// three logins run; after the third Failure the retry handler is run.
						if(_loginRetryCount < 2)
						{
							_loginRetryCount += 1;
							tryLogin(uiDispatcher, retryHandler, failHandler);
						}
						else
						{
							retryHandler.run();
						}
					}
						break;
					// Any other login result ends the chain with the fail handler, called directly
					// rather than through the UiDispatcher.
					default:
						failHandler.run();
						break;
				}
			});
			
			return;
		}
		
		ActivityBase activityBase = ContextUtil.getActivityBase(_context);
		if (activityBase != null)
		{
			// The login screen is started on the UI thread because it works through the activity.
			runOnMainThread(uiDispatcher, () -> showLoginScreen(uiDispatcher, retryHandler, failHandler, activityBase));
			return;
		}

		runOnMainThread(uiDispatcher, failHandler);
	}

	protected void runOnMainThread(UiDispatcher uiDispatcher, Runnable task)
	{
		uiDispatcher.onUiThread(task);
	}

	protected String getUnknownExceptionMessage(Exception ex)
	{
		// Generic text comes first, then the exception's own localized message on a new line.
		return StringUtil.joinNonEmpty("\n", _context.getString(R.string.unknown_error_msg), ex.getLocalizedMessage());
	}
	
	protected void showDialog(UiDispatcher uiDispatcher, AlertDialog.Builder builder)
	{
		// Both create() and show() happen on the UI thread through the dispatcher.
		uiDispatcher.onUiThread(() -> showDialog(builder.create()));
	}

	protected void showLoginScreen(UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler, ActivityBase activity)
	{
		_loginProcess.login(activity, () ->
		{
			// Once the login flow ends, the session state, not a result value, decides between
			// retrying and failing.
			if(App.getInstance().getLoginService().isLoggedIn())
				retryHandler.run();
			else
				runOnMainThread(uiDispatcher, failHandler);
		});
	}
}
