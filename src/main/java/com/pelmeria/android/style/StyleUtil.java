package com.pelmeria.android.style;

import android.util.DisplayMetrics;

import com.pelmeria.android.App;
import com.pelmeria.android.ui.image.ImageStyle;

/**
 * Unit conversions and device dependent sizes. Style sizes are dp; negative sizes are the layout
 * constants MATCH_PARENT and WRAP_CONTENT and pass through unchanged.
 */
public final class StyleUtil {
    /** Portrait screen widths in dp that the phone and tablet values of a style refer to. */
    private StyleUtil() {
    }

    private static DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    /** A color resource of the app, for AppTheme. */
    static int color(int resId) {
        return App.getInstance().getColor(resId);
    }

    private static boolean isTablet() {
        return App.getInstance().isTablet();
    }

    public static int dpToPixel(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dpToPixel(int dp) {
        return dpToPixel((float) dp);
    }

    public static float pixelToDp(float pixel) {
        return pixel / metrics().density;
    }

    public static float pixelToDp(int pixel) {
        return pixelToDp((float) pixel);
    }

    /** The phone or the tablet value, by the form factor of the device. */
    public static int getValueForDevice(int phoneValue, int tabletValue) {
        return isTablet() ? tabletValue : phoneValue;
    }

    /**
     * How much wider the screen is than the reference width of its form factor, e.g. 1.2 for a
     * 384 dp phone against 320.
     */
    public static float getFactor(int phoneReferenceWidth, int tabletReferenceWidth) {
        return getScreenWidthInPortrait() / getValueForDevice(phoneReferenceWidth, tabletReferenceWidth);
    }

    /** The form factor's value scaled by a factor from getFactor. */
    public static float calculateProductForDevice(float factor, int phoneValue, int tabletValue) {
        return factor * getValueForDevice(phoneValue, tabletValue);
    }

    /** The shorter screen side in dp, i.e. the width in portrait. */
    public static float getScreenWidthInPortrait() {
        DisplayMetrics m = metrics();
        return pixelToDp(Math.min(m.widthPixels, m.heightPixels));
    }

    /** The current screen height in dp. */
    public static float getScreenHeight() {
        return pixelToDp(metrics().heightPixels);
    }

    public static int widthInPixel(ImageStyle style) {
        return sizeInPixel(style.getWidth());
    }

    public static int heightInPixel(ImageStyle style) {
        return sizeInPixel(style.getHeight());
    }

    /** dp to pixels, keeping the negative layout constants. */
    public static int sizeInPixel(float size) {
        return size < 0 ? (int) size : dpToPixel(size);
    }
}
