package com.pelmeria.android.ifxcore;

/**
 * Whether a stored instance exists; the core reports it by ordinal.
 */
public enum ResourceAvailability {
    NOT_AVAILABLE,
    AVAILABLE;

    /**
     * @return the constant with this ordinal, or null for an unknown one.
     */
    public static ResourceAvailability fromOrdinal(int ordinal) {
        ResourceAvailability[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
