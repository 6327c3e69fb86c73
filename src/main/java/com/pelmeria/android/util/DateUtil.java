/*
 * Formats dates with the platform's date and time formats for the given context.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Dates in the user's format.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String formatDate(Context context, Date date) {
        return DateFormat.getDateFormat(context).format(date);
    }

    public static String formatDateAndTime(Context context, Date date) {
        // Formats the same date twice, once as a date and once as a time, and joins them with a
        // single space.
        return formatDate(context, date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
