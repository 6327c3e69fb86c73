/*
 * Receives the result of one activity started for a result; ActivityBase calls it once per request
 * code.
 */
package com.pelmeria.android.common.app;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
