package com.pelmeria.start;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager: a device knows how each installed package came there; Robolectric knows it only when
 * told. Here a package it has installed (the app) counts as installed without an installer, as by adb.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Implementation(minSdk = Build.VERSION_CODES.R)
    @Override
    protected Object getInstallSourceInfo(String packageName) throws NameNotFoundException {
        try {
            return super.getInstallSourceInfo(packageName);
        } catch (NameNotFoundException e) {
            getPackageInfo(packageName, 0);
            setInstallSourceInfo(packageName, null, null);
            return super.getInstallSourceInfo(packageName);
        }
    }
}
