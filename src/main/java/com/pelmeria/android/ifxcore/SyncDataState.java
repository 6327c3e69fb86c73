package com.pelmeria.android.ifxcore;

/**
 * Sync state of a domain's data; the core reports it by ordinal. Anything but OK needs a sync.
 */
public enum SyncDataState {
    /** Synced, no local changes. */
    OK,
    /** A sync is in progress. */
    SYNCING,
    /** Local changes wait for upload. */
    DIRTY;

    /**
     * @return the constant with this ordinal, or null for an unknown one.
     */
    public static SyncDataState fromOrdinal(int ordinal) {
        SyncDataState[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
