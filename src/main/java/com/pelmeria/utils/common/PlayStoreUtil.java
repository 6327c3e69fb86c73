package com.pelmeria.utils.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the Play Store.
 */
public final class PlayStoreUtil {

    private PlayStoreUtil() {
    }

    /**
     * @return true if the Play Store app or a browser can show the app's store page
     */
    public static boolean canOpenPlayStorePage(Activity activity) {
        if (activity == null) {
            return false;
        }
        return IntentUtil.isIntentStartable(activity, marketIntent(activity.getPackageName()))
                || IntentUtil.isIntentStartable(activity, webIntent(activity.getPackageName()));
    }

    /**
     * Opens the app's store page, in the Play Store app if possible, otherwise in a browser.
     * @return true if an activity was started
     */
    public static boolean openPlayStorePage(Activity activity) {
        if (activity == null) {
            return false;
        }
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(marketIntent(packageName));
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(webIntent(packageName));
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    static Intent webIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }
}
