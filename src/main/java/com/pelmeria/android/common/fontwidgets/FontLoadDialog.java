/*
 * Shows one shared progress dialog for the whole process and counts show and dismiss calls, so
 * nested loads keep it open. Each show raises _openRequests and posts _show on the main looper
 * after the start delay. Each dismiss lowers the count, and at zero it posts _done after 500 ms,
 * which a show arriving in that window cancels. _done, if the count is still zero or below, closes
 * the dialog and clears every field, including _instance, so the next show starts a fresh
 * instance. The static methods lock the class before the instance, and _done takes the locks in
 * the same order.
 */
package com.pelmeria.android.common.fontwidgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager.BadTokenException;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class FontLoadDialog {

    private static final long DISMISS_DELAY = 500l;
    private static final boolean LOG_DEBUG = false;
    /**
     * Read by _show when it runs, so a later show call can change it before a delayed dialog
     * appears.
     */
    private static Boolean _cancelable = null; // null let builder decide
    private static FontLoadDialog _instance;
    private static int _startDelay = 0;
    private Context _context;
    private Runnable _done = new Runnable() {
        public void run() {
            synchronized(FontLoadDialog.class) {
            synchronized(FontLoadDialog.this) {
                // Rechecked here because a show between posting and running may have raised the
                // count again.
                if(_openRequests <= 0) {
                    _openRequests = 0;

                    if(_dialog != null) {
                        try {
                            if(_dialog.isShowing()) {
                                _dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("IFXShop", "Error while dismissing loading dialog: " + e.getMessage());
                        }
                        _dialog = null;
                        _handler = null;
                        _context = null;
                        _listener = null;
                        _instance = null;
                        _cancelable = null;
                    }
                }
            }
            }
        }
    };
    private ProgressDialog _dialog;
    private Handler _handler;
    private OnCancelListener _listener;
    private CharSequence _message;
    /**
     * Example: show, show, dismiss leaves 1 and the dialog stays; a second dismiss brings it to 0
     * and schedules _done.
     */
    private int _openRequests;
    private Runnable _show = new Runnable() {
        public void run() {
            synchronized(FontLoadDialog.this) {
                // With several posted _show runs, only the first one that finds the dialog not yet
                // showing displays it.
                if(_dialog == null || !_dialog.isShowing()) {
                    if(_openRequests > 0) {
                        if(_dialog == null) {
                            createDialog();
                        }
                        // With no value set, the ProgressDialog keeps its own cancelable setting;
                        // touches outside never cancel it.
                        if(_cancelable != null) {
                            _dialog.setCancelable(_cancelable);
                        }
                        _dialog.setOnCancelListener(_listener);
                        try {
                            _dialog.setCanceledOnTouchOutside(false);
                            _dialog.show();
                        } catch (BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };


    private FontLoadDialog() {
    }

    public static OnCancelListener getListener() {
        if(_instance != null) {
            return _instance._listener;
        } else {
            return null;
        }
    }

    public static synchronized void dismiss() {
        if(_instance != null) {
            _instance.done();
        }
    }

    public static synchronized void finalDismiss() {
        if(_instance != null) {
            // Drops every pending request at once, but still waits for the 500 ms delay.
            _instance.doneAll();
        }
    }

    public static synchronized void finalDismissNow() {
        if(_instance != null) {
            // Closes the dialog immediately on the calling thread; it is not posted to the main
            // looper.
            _instance.doneAllNow();
        }
    }

    public static void setOnCancelListener(OnCancelListener listener) {
        if (_instance == null) {
            _instance = new FontLoadDialog();
        }
        _instance.setListener(listener);
    }

    public static void show(Context ctx) {
        show(ctx, null, null, 0, null);
    }

    public static void show(Context ctx, boolean cancelable) {
        show(ctx, null, null, 0, cancelable);
    }

    public static void show(Context ctx, int startDelay) {
        show(ctx, null, null, startDelay, null);
    }

    public static void show(Context ctx, CharSequence msg) {
        show(ctx, msg, null, 0, null);
    }

    public static void show(Context ctx, DialogInterface.OnCancelListener listener) {
        show(ctx, null, listener, 0, null);
    }

    public static synchronized void show(Context ctx, CharSequence msg, OnCancelListener listener) {
        show(ctx, msg, listener, 0, null);
    }

    public static synchronized void show(Context ctx, CharSequence msg, OnCancelListener listener, int startDelay) {
        show(ctx, msg, listener, startDelay, null);
    }

    public static synchronized void show(Context ctx, CharSequence msg, OnCancelListener listener, int startDelay, Boolean cancelable) {
        // Shared static settings are overwritten by every call, even when a dialog is already
        // showing.
        _startDelay = startDelay;
        _cancelable = cancelable;
        if (_instance == null) {
            _instance = new FontLoadDialog();
        }
        _instance.init(ctx, msg, listener);
        _instance.show();
    }

    private void createDialog() {
        _dialog = new ProgressDialog(_context);
        _dialog.setMessage(_message);
        // The custom typeface can be applied only once the dialog is shown and its message view
        // exists.
        _dialog.setOnShowListener(dialog -> {
            if (_dialog != null) {
                TextView message = _dialog.findViewById(android.R.id.message);
                FontUtil.setTypeFace(_context, message);
            }
        });
    }

    private void done() {
        synchronized(this) {
            --_openRequests;
            if(_openRequests <= 0 && _handler != null) {
                _handler.postDelayed(_done, DISMISS_DELAY);
            }
        }
    }

    private void doneAll() {
        synchronized(this) {
            _openRequests = 0;
            if(_handler != null) {
                _handler.postDelayed(_done, DISMISS_DELAY);
            }
        }
    }

    private void doneAllNow() {
        synchronized(this) {
            _openRequests = 0;
            _done.run();
        }
    }

    private void init(Context ctx, CharSequence msg, OnCancelListener listener) {
        // While the dialog is showing, a new context or message is ignored. Otherwise the old
        // dialog reference is dropped, so _show builds a new one with the new message.
        if(_dialog == null || !_dialog.isShowing()) {
            _context = ctx;
            if(msg == null) {
                _message = ctx.getString(R.string.loading) + "...";
            } else {
                _message = msg;
            }
            // A null listener keeps the previously set listener.
            if(listener != null) {
                _listener = listener;
            }
            _handler = new Handler(ctx.getMainLooper());
            _dialog = null;
        }
    }

    private void setListener(OnCancelListener listener) {
        _listener = listener;
        if(_dialog != null) {
            _dialog.setOnCancelListener(listener);
        }
    }

    private void show() {
        synchronized(this) {
            try {
                ++_openRequests;
                if (_dialog == null || !_dialog.isShowing()) {
                    // Posted even with zero delay, so the dialog is always created on the main
                    // thread.
                    _handler.postDelayed(_show, _startDelay);
                } else {
                    // already showing: update cancelable and cancel any pending dismiss
                    if (_cancelable != null) {
                        _dialog.setCancelable(_cancelable);
                    }
                    _handler.removeCallbacks(_done);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
