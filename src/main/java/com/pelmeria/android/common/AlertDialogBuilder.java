package com.pelmeria.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.pelmeria.android.App;

/**
 * Alert dialog builder that always builds on an activity window: a context that is no activity
 * is replaced by the topmost activity, so the dialog can be shown from anywhere.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(activityFor(context));
    }

    private static Context activityFor(Context context) {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return c;
            }
        }
        Activity topmost = App.getInstance().getTopmostActivity();
        return topmost != null ? topmost : context;
    }
}
