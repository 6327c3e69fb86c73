package com.pelmeria.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.ifxshop.R;

/**
 * Tells the user that the app's data directory cannot be used; confirming closes the activity.
 */
public class ExternalStorageErrorDialogBuilder extends AlertDialog.Builder {

    public ExternalStorageErrorDialogBuilder(Context appContext, final Activity activity) {
        super(activity);
        setTitle(appContext.getString(R.string.error));
        setMessage(appContext.getString(R.string.sync_storage_error));
        setCancelable(false);
        setPositiveButton(appContext.getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        });
    }
}
