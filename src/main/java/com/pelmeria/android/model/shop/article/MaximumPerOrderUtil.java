package com.pelmeria.android.model.shop.article;

/**
 * The most pieces of an article one order may hold.
 */
public final class MaximumPerOrderUtil {

    /**
     * The limit for articles without one of their own; also the largest quantity that can be
     * entered.
     */
    private static final int ABSOLUTE_MAXIMUM = 99999;

    private MaximumPerOrderUtil() {
    }

    public static int getAbsoluteMaximum() {
        return ABSOLUTE_MAXIMUM;
    }

    /**
     * @param raw the article's value; 0 or less means no limit of its own.
     * @return the limit, never above the absolute maximum.
     */
    public static int fromRaw(int raw) {
        return raw <= 0 ? ABSOLUTE_MAXIMUM : Math.min(raw, ABSOLUTE_MAXIMUM);
    }
}
