package com.pelmeria.utils.common;

import java.util.Arrays;

/**
 * String joining helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins the parts with the separator. Null parts are written as {@code "null"}.
     * Example: {@code join([a, b, c], "/")} gives {@code "a/b/c"}; an empty list gives {@code ""}.
     */
    public static String join(Iterable<?> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) {
            return "";
        }
        boolean first = true;
        for (Object part : parts) {
            if (!first && separator != null) {
                sb.append(separator);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }

    /**
     * Joins the parts that are neither null nor empty with the separator.
     * Example: {@code joinNonEmpty(" ", "A", null, "", "B")} gives {@code "A B"}.
     */
    public static String joinNonEmpty(String separator, String... parts) {
        return parts == null ? "" : joinNonEmpty(Arrays.asList(parts), separator);
    }

    /**
     * Joins the parts that are neither null nor empty with the separator.
     * Example: {@code joinNonEmpty([A, null, "", B], " ")} gives {@code "A B"}.
     */
    public static String joinNonEmpty(Iterable<? extends CharSequence> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) {
            return "";
        }
        for (CharSequence part : parts) {
            if (part == null || part.length() == 0) {
                continue;
            }
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * @return true if {@code s} is null or has length 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
