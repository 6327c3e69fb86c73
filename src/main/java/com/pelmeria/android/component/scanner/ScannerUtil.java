/*
 * Pushes the scanner screen onto the given navigation controller and passes the analytics track
 * context as an intent extra.
 */
package com.pelmeria.android.component.scanner;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the scanner screen on a navigation stack.
 */
public class ScannerUtil {

    public static void openScanner(ActivityBase activity, NavigationController navController, TrackContext trackContext) {
        Intent intent = new Intent(activity, ScannerViewController.class);
        // ScannerViewController reads this "trackContext" extra and falls back to SoftwareScanner
        // when it is missing.
        intent.putExtra("trackContext", trackContext);
        navController.addViewController(intent);
    }
}
