/*
 * Turns loading signals, from a resource model's state or from the set* calls, into one of six
 * states and drives a StatusIndicatorView to match. The view shows a centre indicator for a first
 * load, a top indicator for updates of existing content, text for failures, and nothing once
 * loaded. update works out the next state from the current state and three flags, and setState
 * stores it and calls the view. The messages default to localized strings read in the constructor
 * and can be replaced by resource id or by string. Each instance gets a sequential id that is used
 * only in debug logs.
 */
package com.pelmeria.android.common.statusindicator;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.ifxshop.R;

public class StatusIndicator implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Static counter shared by all instances and incremented once per construction, so ids start
     * at 0.
     */
    private static int _instanceCount;
    private int _instanceId;

    /**
     * Delay passed to the view whenever it shows a loading indicator.
     */
    private static final int DELAY_MS = 100;

    /** Constants for state of component */
    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_UPDATING = 3;
    public static final int STATE_UPDATE_FAILED = 4;
    public static final int STATE_LOAD_FAILED = 5;

    // Constructor parameters
    private Context _context;
    private StatusIndicatorView _statusIndicatorView;

    // Current state
    private int _state;

    // Message table for each state
    private String _loadingMessage; // during initial loading
    private String _loadFailedMessage;
    private String _updatingMessage; // during loading when previous content was present
    private String _updateFailedMessage;

    public StatusIndicator(Context context, StatusIndicatorView statusIndicatorView) {
        _instanceId = _instanceCount++;
        _context = context;
        _statusIndicatorView = statusIndicatorView;
        _state = STATE_INIT;

        // Set defaults
        _loadingMessage = context.getString(R.string.is_loading);
        _loadFailedMessage = context.getString(R.string.no_network_connection);
        _updatingMessage = context.getString(R.string.is_updating);
        _updateFailedMessage = context.getString(R.string.no_network_connection);
    }

    @Override
    public void onStateChanged(ResourceModel<?> model, ResourceModelState state) {
        // Only these three flags of the model's state are used; the model itself is ignored.
        final boolean available = state.isAvailable();
        final boolean hasError = state.hasError();
        update(available, state.isLoading(), hasError);
    }

    public String getLoadFailedMessage() {
        return _loadFailedMessage;
    }

    public String getLoadingMessage() {
        return _loadingMessage;
    }

    public String getUpdateFailedMessage() {
        return _updateFailedMessage;
    }

    public String getUpdatingMessage() {
        return _updatingMessage;
    }

    /**
     * Moves LOADING or LOADED to LOAD_FAILED and UPDATING to UPDATE_FAILED, but leaves INIT
     * unchanged, because INIT ignores hasError.
     */
    public void setLoadFailed() {
        update(false, false, true);
    }

    public void setLoadFailedMessage(int resId) {
        _loadFailedMessage = _context.getString(resId);
    }

    public void setLoadFailedMessage(String message) {
        _loadFailedMessage = message;
    }

    /**
     * Ends in STATE_LOADED from every state, since each branch maps not-loading plus available to
     * LOADED.
     */
    public void setLoaded() {
        update(true, false, false);
    }

    public void setLoading() {
        // Builds the flags from the current state. For example, LOADED gives update(true, true,
        // false), which leads to UPDATING; LOAD_FAILED gives LOADING and UPDATE_FAILED gives
        // UPDATING.
        final boolean loaded = (_state == STATE_LOADED);
        final boolean failed = (_state == STATE_LOAD_FAILED || _state == STATE_UPDATE_FAILED);
        update(loaded, true, failed);
    }

    public void setLoadingMessage(int resId) {
        _loadingMessage = _context.getString(resId);
    }

    public void setLoadingMessage(String message) {
        _loadingMessage = message;
    }

    public void setUpdateFailedMessage(int resId) {
        _updateFailedMessage = _context.getString(resId);
    }

    public void setUpdateFailedMessage(String message) {
        _updateFailedMessage = message;
    }

    public void setUpdatingMessage(int resId) {
        _updatingMessage = _context.getString(resId);
    }

    public void setUpdatingMessage(String message) {
        _updatingMessage = message;
    }

    public void update(boolean available, boolean loading, boolean hasError) {
        int newState = _state;

        if (LOG_DEBUG) {
            Log.d("IFXShop", "StatusIndicator #" + _instanceId + ": available=" + available + ", hasError=" +
                    hasError + ", loading=" + loading);
        }

        // The transition table depends on the current state, so the same flags can lead to
        // different states.
        switch (_state) {
            case STATE_INIT:
                if (!loading) {
                    // Without loading and without data the indicator stays in INIT, and setState
                    // then leaves the view as it is.
                    newState = available ? STATE_LOADED : STATE_INIT;
                } else {
                    newState = !available ? STATE_LOADING : STATE_UPDATING;
                }
                break;
            case STATE_LOADING:
                if (!hasError) {
                    // Loading while data is already available counts as an update, not a first
                    // load.
                    if (loading && available) {
                        newState = STATE_UPDATING;
                    } else {
                        newState = available ? STATE_LOADED : STATE_LOADING;
                    }
                } else {
                    newState = STATE_LOAD_FAILED;
                }
                break;
            case STATE_LOADED:
                if (!hasError) {
                    if (loading) {
                        newState = STATE_UPDATING;
                    }
                } else {
                    // An error from LOADED becomes LOAD_FAILED, which shows centre text, not
                    // UPDATE_FAILED.
                    newState = STATE_LOAD_FAILED;
                }
                break;
            case STATE_UPDATING:
                if (hasError) {
                    newState = STATE_UPDATE_FAILED;
                } else {
                    // UPDATING only leaves on an error or once loading stops with data available;
                    // stopping without data stays in UPDATING.
                    newState = loading ? STATE_UPDATING : (available ? STATE_LOADED : STATE_UPDATING);
                }
                break;
            case STATE_UPDATE_FAILED:
                // The failed states ignore hasError and leave only when loading restarts or data
                // becomes available.
                newState = loading ? STATE_UPDATING : (available ? STATE_LOADED : STATE_UPDATE_FAILED);
                break;
            case STATE_LOAD_FAILED:
                newState = loading ? STATE_LOADING : (available ? STATE_LOADED : STATE_LOAD_FAILED);
                break;
            default:
        }
        // Called even when the state is unchanged, so the view is driven again, for example a
        // repeated LOADING shows the centre indicator once more.
        setState(newState);
    }

    private void setState(int state) {

        if (LOG_DEBUG) {
            Log.d("IFXShop", "StatusIndicator #" + _instanceId + ": setState(): " + _state + "->" + state);
        }

        _state = state;
        switch (state) {
            case STATE_LOADING:
                _statusIndicatorView.showLoadingIndicatorCenter(getLoadingMessage(), DELAY_MS);
                break;
            case STATE_LOADED:
                _statusIndicatorView.hideLoadingIndicators();
                break;
            case STATE_UPDATING:
                // The centre indicator is hidden before the top one is shown, so the two are not
                // visible together during an update.
                _statusIndicatorView.hideLoadingIndicatorCenter(false);
                _statusIndicatorView.showLoadingIndicatorTop(getUpdatingMessage(), DELAY_MS);
                break;
            case STATE_UPDATE_FAILED:
                _statusIndicatorView.showTextTop(getUpdateFailedMessage(), 2000);
                break;
            case STATE_LOAD_FAILED:
                _statusIndicatorView.showTextCenter(getLoadFailedMessage());
                break;
            // INIT and unknown values make no view call.
            default:
        }
    }
}
