package com.pelmeria.android.ifxcore.util;

/**
 * Packs non-negative longs into 32 bits as a decimal floating point number: a 27-bit mantissa m and
 * the exponent e above it stand for m * 10^e. The smallest exponent is used, so the packed values
 * keep the order of the numbers they stand for. Digits beyond the mantissa are cut off.
 */
public class FloatingIntUtil {

    private static final int MANTISSA_BITS = 27;
    private static final long MANTISSA_LIMIT = 1L << MANTISSA_BITS;

    /**
     * @param value a negative value is taken as 0.
     */
    public static int toFloatingInt(long value) {
        long mantissa = Math.max(value, 0);
        int exponent = 0;
        while (mantissa >= MANTISSA_LIMIT) {
            mantissa /= 10;
            exponent++;
        }
        return (exponent << MANTISSA_BITS) | (int) mantissa;
    }

    public static long fromFloatingInt(int floatingInt) {
        long value = floatingInt & (MANTISSA_LIMIT - 1);
        for (int exponent = floatingInt >>> MANTISSA_BITS; exponent > 0; exponent--) {
            value *= 10;
        }
        return value;
    }
}
