/*
 * Handles a RegistrationEvent by fetching a registration URL from a remote AccountService and
 * opening it through the URL event handler. assemble must run before handleEvent, because it
 * creates the remoting factory and URL handler that the helpers use. requestRegistrationURL shows
 * a progress dialog and starts the service call asynchronously. On success it moves to the UI
 * thread, dismisses the dialog and forwards an OpenUrlEvent; on error it only dismisses the
 * dialog. Closing the dialog cancels the pending call.
 */
package com.pelmeria.android.event.handler.registration;

import android.content.Context;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.AccountService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RegistrationEventHandler.class)
public class DefaultRegistrationEventHandler implements RegistrationEventHandler, ComponentAssembly {

    // Injected //////////////////////////////////////////////////////////////////////////////////////////////

    @Inject
    private Context _context;

    // Undetermined //////////////////////////////////////////////////////////////////////////////////////////

    private RemotingServiceFactory _remotingServiceFactory;
    /**
     * Both helpers are null until assemble runs, so calling handleEvent before assembly fails with
     * a NullPointerException in requestRegistrationURL.
     */
    private UrlEventHandler _urlEventHandler;

    // Assembly //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void assemble(final ComponentFactory componentFactory, final AssemblyContext assemblyContext) {

        // Create component helpers
        _remotingServiceFactory = componentFactory.create(RemotingServiceFactory.class);
        _urlEventHandler = componentFactory.create(UrlEventHandler.class);
    }

    // EventHandler //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleEvent(final Event event) {
        boolean result = false;

        // RegistrationEvent //////////////////////////////////////////////////////////////////////////////

        if (event instanceof RegistrationEvent) {

            // Request URL and open
            requestRegistrationURL();

            // Reported as handled as soon as the request is started; the URL opens later, or never
            // if the call fails or is cancelled.
            result = true;
        }

        // Done
        return result;
    }

    // Helpers ///////////////////////////////////////////////////////////////////////////////////////////////

    private void openRegistrationURL(final String registrationURL) {

        // Call the url helper
        final OpenUrlEvent openUrlEvent = new OpenUrlEvent(registrationURL);
        // Delegating keeps registration links opening the same way as any other OpenUrlEvent; the
        // handler's return value is ignored here.
        _urlEventHandler.handleEvent(openUrlEvent);
    }

    /**
     * Both callbacks dismiss FontLoadDialog, so the dialog closes on success and on error alike.
     */
    private void requestRegistrationURL() {

        // Create service and call getRegistrationURL and open it for external registration
        final AccountService accountService = _remotingServiceFactory.createAsync(AccountService.class,
                (service, uiDispatcher) -> {
                    // The URL is captured here and then passed to uiDispatcher.onUiThread, so
                    // dismissing the dialog and opening the URL happen on the UI thread.
                    final String registrationURL = service.getRegistrationURL();

                    // SUCCESS
                    uiDispatcher.onUiThread(() -> {

                        // Hide progress dialog
                        FontLoadDialog.dismiss();

                        // Support to open url
                        openRegistrationURL(registrationURL);
                    });
                },

                // ERROR
                FontLoadDialog::dismiss);

        // Call service and abort it when dialog was closed
        FontLoadDialog.show(_context, (dialog) -> accountService.cancel());
    }
}
