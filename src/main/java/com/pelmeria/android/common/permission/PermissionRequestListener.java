/*
 * Receives the outcome of a runtime permission request, matched by its request code.
 */
package com.pelmeria.android.common.permission;

public interface PermissionRequestListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
