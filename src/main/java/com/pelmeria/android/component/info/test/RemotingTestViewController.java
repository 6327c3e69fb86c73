/*
 * Builds a list screen where each row starts one remote PingService call and shows a progress
 * dialog until the call ends. Each row wraps a method reference in an ExecutableEvent, and
 * clicking the row sends that event back into handleEvent, which runs it at once. Each test starts
 * the dialog, asks the service factory for an asynchronous proxy, and stores that proxy as the
 * current cancelable. The proxy is given a work callback and a second callback that also stops
 * loading. The work callback makes the remote call, then posts stopLoading to the UI thread
 * through the dispatcher. stopLoading clears the cancelable and dismisses the dialog, while Back
 * cancels whatever call is still stored.
 */
package com.pelmeria.android.component.info.test;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RemotingTestViewController extends ViewControllerBase {

    static {
        // Registers PingException with the resource serializer as a known subtype of
        // RPCBusinessException. This happens once, when the class loads, so the registry already
        // holds it before any test call runs.
        ResourceSerializer.getSubTypesRegistry().addSubclass(RPCBusinessException.class,
                PingException.class);
    }

    /**
     * Created in onCreateView, so every test method depends on onCreateView having run first.
     */
    private RemotingServiceFactory _serviceFactory;
    /**
     * Non-null only while a progress dialog is showing. Because startLoading creates one only when
     * this is null, overlapping tests share a single dialog.
     */
    private ProgressDialog _dialog;
    /**
     * Holds the proxy of the most recently started call; setService sets it and stopLoading clears
     * it. Starting a second test overwrites it, so Back cancels only the latest call.
     */
    private Cancelable _cancelable;

    @Override
    public boolean onBackPressed() {
        // The field is null once stopLoading has run, so a finished call is never cancelled. After
        // cancelling, the event still goes to the base class, so Back navigation goes on as usual.
        if (_cancelable != null) {
            _cancelable.cancel();
        }
        return super.onBackPressed();
    }

    @Override
    public boolean handleEvent(Event event) {
        // Runs the row's action right here on the calling thread and consumes the event. All other
        // events are passed to the base class.
        if (event instanceof ExecutableEvent) {
            ((ExecutableEvent) event).execute();
            return true;
        }
        return super.handleEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle("Remoting Test");

        _serviceFactory = Factory.instance.create(RemotingServiceFactory.class, getContext());
        VerticalListUI ui = Factory.instance.create(VerticalListUI.class, getContext());
        // Sends cell events to this controller, which is how row clicks reach handleEvent.
        ui.setEventHandler(this);

        ModelsBuilder builder = new ModelsBuilder();
        // Rows appear in the order they are added, because each add appends to one list.
        builder
                .add("Ping", this::testPing)
                .add("Ping timeout", this::testPingTimeout)
                .add("Ping cancelled immediately", this::testPingCancelledImmediately)
                .add("Ping cancelled while executing", this::testPingCancelledWhileExecuting)
                .add("Ping authenticated", this::testPingAuthenticated)
                .add("Ping upgrade", this::testPingUpgrade)
                .add("Ping maintenance", this::testPingMaintenance)
                .add("Ping echo", this::testPingEcho)
                .add("Ping echo (null args)", this::testPingEchoNullArgs)
                .add("Ping echo (null parameter)", this::testPingEchoNullParameter)
                .add("Ping busy", this::testPingBusy)
                .add("Ping backend unavailable", this::testPingBackendUnavailable)
                .add("Ping business error (null)", this::testPingBusinessError)
                .add("Ping business error (My Custom Display Message)", this::testPingBusinessErrorWithDisplayMessage)
        ;

        ui.setModels(builder.getModels());
        return ui.getRoot();
    }

    public void testPing() {
        startLoading();
        // The proxy returned by the factory is stored so Back can cancel it. The third argument,
        // this::stopLoading, makes sure the dialog also closes through that second callback.
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.ping();
                    // The dialog is touched only through dispatcher.onUiThread, the route the
                    // callback is given to reach the UI thread.
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingTimeout() {
        startLoading();
        // The same long-running call as a cancellation test, but made through the factory's
        // timeout-and-retry variant.
        setService(_serviceFactory.createAsyncWithTimeoutAndRetry(
                PingService.class,
                (service, dispatcher) -> {
                    service.longRunningPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading,
                3.0,
                3.0
        ));
    }

    public void testPingCancelledImmediately() {
        startLoading();
        PingService service = _serviceFactory.createAsync(
                PingService.class,
                (s, dispatcher) -> {
                    s.longRunningPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        );
        setService(service);
        // Cancels on the UI thread in the same step that created the proxy, so no other UI work
        // runs between creating and cancelling it. _cancelable keeps pointing at the proxy until
        // stopLoading runs.
        service.cancel();
    }

    public void testPingCancelledWhileExecuting() {
        startLoading();
        PingService service = _serviceFactory.createAsync(
                PingService.class,
                (s, dispatcher) -> {
                    s.longRunningPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        );
        setService(service);
        // Posts the cancel to the main looper 3000 ms, that is three seconds, after the call was
        // set up. It fires even if the call has already finished or Back has been pressed, and
        // since the Handler is not kept, the post cannot be withdrawn.
        new Handler(Looper.getMainLooper()).postDelayed(service::cancel, 3000);
    }

    public void testPingAuthenticated() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.authenticatedPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingUpgrade() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.upgradeServerPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingMaintenance() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.maintenancePing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingEcho() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    PingEcho in = new PingEcho("THE ARGUMENT");
                    PingEcho out = service.echoPing(in);
                    dispatcher.onUiThread(() -> {
                        stopLoading();
                        // Compares through PingEcho.equals, that is, by the string alone. If the
                        // server returned an empty object, the dialog would read "in:
                        // PingEcho{_echoArg='THE ARGUMENT'}" and "out: PingEcho{_echoArg='null'}".
                        // A null result prints as "out: null".
                        if (!Objects.equals(in, out)) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                            dialogBuilder.setTitle("Ping Echo Error")
                                    .setMessage("Received echo different:\nin: " + in + "\nout: " + out);
                            dialogBuilder.setPositiveButton(R.string.ok, null);
                            dialogBuilder.create().show();
                        }
                    });
                },
                this::stopLoading
        ));
    }

    public void testPingEchoNullArgs() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    // The object is non-null but its string is null, so the echo counts as
                    // matching only when the result is also a PingEcho with a null string.
                    PingEcho in = new PingEcho(null);
                    PingEcho out = service.echoPing(in);
                    dispatcher.onUiThread(() -> {
                        stopLoading();
                        if (!Objects.equals(in, out)) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                            dialogBuilder.setTitle("Ping Echo Error")
                                    .setMessage("Received echo different:\nin: " + in + "\nout: " + out);
                            dialogBuilder.setPositiveButton(R.string.ok, null);
                            dialogBuilder.create().show();
                        }
                    });
                },
                this::stopLoading
        ));
    }

    public void testPingEchoNullParameter() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    // Sends a null argument and expects null back; any non-null result is
                    // reported. In the message, concatenating null prints the text "null".
                    PingEcho out = service.echoPing(null);
                    dispatcher.onUiThread(() -> {
                        stopLoading();
                        if (out != null) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                            dialogBuilder.setTitle("Ping Echo Error")
                                    .setMessage("Received echo different:\nin: " + null + "\nout: " + out);
                            dialogBuilder.setPositiveButton(R.string.ok, null);
                            dialogBuilder.create().show();
                        }
                    });
                },
                this::stopLoading
        ));
    }

    public void testPingBusy() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.busyPing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingBackendUnavailable() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    service.backendUnavailablePing();
                    dispatcher.onUiThread(this::stopLoading);
                },
                this::stopLoading
        ));
    }

    public void testPingBusinessError() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    // Uses the shared helper with a null display message, so the dialog would show
                    // "displayMessage: null" if the server returns it unset.
                    businessExceptionPing(service, dispatcher, null);
                },
                this::stopLoading
        ));
    }

    public void testPingBusinessErrorWithDisplayMessage() {
        startLoading();
        setService(_serviceFactory.createAsync(
                PingService.class,
                (service, dispatcher) -> {
                    businessExceptionPing(service, dispatcher, "My Custom Display Message");
                },
                this::stopLoading
        ));
    }

    /**
     * Shows an indeterminate dialog with an empty title and "Running" as its message, but only
     * when none is open.
     */
    protected void startLoading() {
        if (_dialog == null) {
            _dialog = ProgressDialog.show(getContext(), "", "Running", true);
        }
    }

    protected void stopLoading() {
        // Cleared first, so a later Back press never cancels a call that has already ended.
        // Because of the null check below, repeated calls are harmless.
        _cancelable = null;
        if (_dialog != null) {
            _dialog.dismiss();
            _dialog = null;
        }
    }

    /**
     * Runs inside the work callback. On success it just stops loading; a PingException is caught
     * and its message and display message are shown on the UI thread. No other exception is caught
     * here.
     */
    private void businessExceptionPing(PingService service, UiDispatcher dispatcher, String displayMessage) {
        try {
            service.businessExceptionPing(displayMessage);
            dispatcher.onUiThread(this::stopLoading);

        } catch (PingException e) {
            // The caught exception is captured by the lambda and read later, on the UI thread.
            dispatcher.onUiThread(() -> {
                stopLoading();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle("Ping Business Error")
                        .setMessage("message: " + e.getMessage() +
                                "\ndisplayMessage: " + e.getDisplayMessage());
                dialogBuilder.setPositiveButton(R.string.ok, null);
                dialogBuilder.create().show();
            });
        }
    }

    /**
     * Only stores the proxy for Back cancellation; the call itself was already set up by the
     * factory.
     */
    private void setService(PingService service) {
        _cancelable = service;
    }

    /**
     * Gathers the list rows in order. add returns this so calls can be chained, and getModels
     * hands out the builder's own list rather than a copy.
     */
    private static class ModelsBuilder {
        private final List<ItemModel> _models = new ArrayList<>();

        public ModelsBuilder add(String title, Runnable runnable) {
            // The cell fires an ExecutableEvent, which handleEvent runs.
            ActionCellItemModel model = new ActionCellItemModel(new ExecutableEvent(runnable));
            // Marks the row clickable and gives it its visible title.
            model.clickable = true;
            model.title = title;
            _models.add(model);
            return this;
        }

        public List<ItemModel> getModels() {
            return _models;
        }
    }

    /**
     * Event that carries a Runnable. execute runs it on whatever thread calls it, which here is
     * handleEvent's thread.
     */
    private static class ExecutableEvent implements Event {
        private final Runnable _runnable;
        public ExecutableEvent(Runnable runnable) {
            _runnable = runnable;
        }
        public void execute() {
            _runnable.run();
        }
    }

}
