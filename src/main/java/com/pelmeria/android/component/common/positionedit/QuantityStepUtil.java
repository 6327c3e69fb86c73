package com.pelmeria.android.component.common.positionedit;

/**
 * Rounds quantities to multiples of a quantity step. A step below 1 counts as 1.
 */
public final class QuantityStepUtil {

    private QuantityStepUtil() {
    }

    /** Largest multiple of step that is not above quantity, e.g. 7 with step 3 gives 6. */
    public static int floorToQuantityStep(int quantity, int step) {
        int s = Math.max(step, 1);
        return Math.floorDiv(quantity, s) * s;
    }

    /** Smallest multiple of step that is not below quantity, e.g. 7 with step 3 gives 9. */
    public static int ceilToQuantityStep(int quantity, int step) {
        int s = Math.max(step, 1);
        return -Math.floorDiv(-quantity, s) * s;
    }
}
