package com.pelmeria.android.component.remoting.error;

import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles an exception of a remote call by its kind: re-login, upgrade, or a dialog offering a
 * retry.
 */
@ProductId
public interface RemotingErrorHandler {

    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean flag);

    /**
     * retryHandler runs when the user (or a silent re-login) retries.
     */
    void handleError(Exception ex, UiDispatcher uiDispatcher, Runnable retryHandler);

    /**
     * failHandler runs when the request is given up.
     */
    void handleError(Exception ex, UiDispatcher uiDispatcher, Runnable retryHandler, Runnable failHandler);
}
