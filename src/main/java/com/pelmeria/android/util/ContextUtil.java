/*
 * Finds the ActivityBase behind a context by unwrapping ContextWrapper base contexts one at a
 * time. The throwing variant turns a missing activity into an IllegalArgumentException.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.pelmeria.android.common.ActivityBase;

public final class ContextUtil {

    private ContextUtil() {
    }

    /**
     * @return the activity the context belongs to, looking through context wrappers; null if
     * there is none.
     */
    public static ActivityBase getActivityBase(Context context) {
        while (context != null) {
            if (context instanceof ActivityBase) {
                return (ActivityBase) context;
            }
            // The search ends at any context that is not a wrapper, or at a wrapper whose base is
            // null.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static ActivityBase getActivityBaseOrThrow(Context context) {
        ActivityBase activity = getActivityBase(context);
        if (activity == null) {
            throw new IllegalArgumentException("context does not belong to an activity: " + context);
        }
        return activity;
    }
}
