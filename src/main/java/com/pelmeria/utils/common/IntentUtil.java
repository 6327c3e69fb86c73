package com.pelmeria.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.Serializable;

/**
 * Null-safe access to intent extras.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * @return the int extra, or {@code defaultValue} if the intent is null or has no such extra
     */
    public static int getInt(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * @return the string extra, or null if the intent is null or has no such extra
     */
    public static String getString(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * @return the serializable extra, or null if the intent is null or has no such extra
     */
    @SuppressWarnings("deprecation")
    public static Serializable getSerializableExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the serializable extra, or {@code defaultValue} if the intent is null, has no such extra, or the
     * extra is not of the default's type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name, T defaultValue) {
        Serializable value = getSerializableExtra(intent, name);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue != null) {
            Class<?> type = defaultValue instanceof Enum
                    ? ((Enum<?>) defaultValue).getDeclaringClass() : defaultValue.getClass();
            if (!type.isInstance(value)) {
                return defaultValue;
            }
        }
        return (T) value;
    }

    /**
     * @return true if an activity can handle the intent
     */
    public static boolean isIntentStartable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && intent.resolveActivity(packageManager) != null;
    }
}
