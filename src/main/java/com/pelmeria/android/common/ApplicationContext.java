package com.pelmeria.android.common;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context as a product of the component factory, for code that needs a context
 * independent of any activity.
 */
public class ApplicationContext extends ContextWrapper {
    public ApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
