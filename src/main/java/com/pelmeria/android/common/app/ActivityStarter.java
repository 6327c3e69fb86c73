package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Starts activities for a result that goes to the given listener.
 */
public interface ActivityStarter {
    void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener);
}
