package com.pelmeria.utils.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    /**
     * Hides the soft keyboard from the window of {@code view}. Does nothing if the view is null.
     * @param context a context; if null, the view's context is used
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = inputMethodManager(context != null ? context : view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses {@code view} and shows the soft keyboard for it. Does nothing if the view is null.
     * @param context a context; if null, the view's context is used
     */
    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = inputMethodManager(context != null ? context : view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
