package com.pelmeria.utils.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display metrics helpers.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded. Example: 16 dp at density 3 gives 48 px.
     */
    public static int dipToPixel(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @return the screen density in dots per inch, e.g. 480 for xxhdpi
     */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Sets {@code size} to the size in pixels of the display area available to the app (without system
     * decorations such as the navigation bar).
     */
    @SuppressWarnings("deprecation")
    public static void getDisplaySize(Context context, Point size) {
        Display display = getDisplay(context);
        if (display != null) {
            display.getSize(size);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * Sets {@code size} to the full size in pixels of the display, including the navigation bar.
     */
    @SuppressWarnings("deprecation")
    public static void getDisplaySizeWithNavigation(Context context, Point size) {
        Display display = getDisplay(context);
        if (display != null) {
            display.getRealSize(size);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
    }

    @SuppressWarnings("deprecation")
    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }
}
