package com.pelmeria.android.component.remoting;

/**
 * The remote calls made with one service proxy, run in the background. Results go back through
 * the dispatcher; an exception thrown here goes to the remoting error handler.
 */
public interface AsyncRemotingExecution<P> {

    void execute(P service, UiDispatcher uiDispatcher) throws Exception;
}
