package com.pelmeria.android.component.remoting;

/**
 * Runs work on the UI thread; handed to remoting executions and error handlers.
 */
public interface UiDispatcher {

    void onUiThread(Runnable runnable);
}
