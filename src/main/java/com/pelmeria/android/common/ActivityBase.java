package com.pelmeria.android.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.utils.collections.Listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. Its lifecycle reaches the registered listeners: start as appear,
 * stop as disappear, configuration changes and destroy. Activity results and permission results
 * go to the listener given with the request, and dialogs shown through it are dismissed with the
 * activity.
 */
public class ActivityBase extends AppCompatActivity implements ActivityStarter {
    private final Listeners<LifecycleListener> _lifecycleListeners = new Listeners<>();
    private final List<ActivityResultListener> _resultListeners = new ArrayList<>();
    private final List<Integer> _resultRequestCodes = new ArrayList<>();
    private final List<PermissionRequestListener> _permissionListeners = new ArrayList<>();
    private final List<Integer> _permissionRequestCodes = new ArrayList<>();
    private final List<Dialog> _dialogs = new ArrayList<>();

    public App getApp() {
        return (App) getApplication();
    }

    public void addLifecycleListener(LifecycleListener listener) {
        _lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _lifecycleListeners.notify(LifecycleListener::onAppear);
    }

    @Override
    protected void onStop() {
        _lifecycleListeners.notify(LifecycleListener::onDisappear);
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _lifecycleListeners.notify(l -> l.onConfigurationChanged(newConfig));
    }

    @Override
    protected void onDestroy() {
        _lifecycleListeners.notify(LifecycleListener::onDestroy);
        _lifecycleListeners.clear();
        for (Dialog dialog : new ArrayList<>(_dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        _dialogs.clear();
        super.onDestroy();
    }

    /**
     * Shows the dialog unless the activity is finishing; it is dismissed when the activity is
     * destroyed.
     */
    public void showDialog(Dialog dialog) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The dialog keeps its own dismiss listener; the ones dismissed already are dropped here.
        _dialogs.removeIf(d -> !d.isShowing());
        _dialogs.add(dialog);
        dialog.show();
    }

    /**
     * The listener gets the permission result of this request code once.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener) {
        _permissionRequestCodes.add(requestCode);
        _permissionListeners.add(listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = _permissionRequestCodes.indexOf(requestCode);
        if (index >= 0) {
            _permissionRequestCodes.remove(index);
            _permissionListeners.remove(index).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The listener gets the result of this request code once.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        _resultRequestCodes.add(requestCode);
        _resultListeners.add(listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = _resultRequestCodes.indexOf(requestCode);
        if (index >= 0) {
            _resultRequestCodes.remove(index);
            _resultListeners.remove(index).onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
