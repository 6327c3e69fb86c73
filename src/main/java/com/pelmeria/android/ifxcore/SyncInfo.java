package com.pelmeria.android.ifxcore;

/**
 * Information about the status of a sync operation,
 * indicating whether a sync operation is in progress,
 * or whether the data is dirty and needs to be uploaded.
 */
public class SyncInfo {
    private long _syncStamp;
    private long _syncTime;
    private SyncDataState _state;

    public SyncInfo(
            long stamp,
            long time,
            int state
    ) {
        _syncStamp = stamp;
        _syncTime = time;
        // The int state is mapped through SyncDataState.fromOrdinal, so callers must pass a value
        // in the enum's ordinal order.
        _state = SyncDataState.fromOrdinal(state);
    }

    /**
     * newest syncStamp indicating successful sync
     */
    public long getSyncStamp() {
        return _syncStamp;
    }

    public long getSyncTime() {
        return _syncTime;
    }

    public SyncDataState getState() {
        return _state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SyncInfo syncInfo = (SyncInfo) o;

        if (_syncStamp != syncInfo._syncStamp) return false;
        if (_syncTime != syncInfo._syncTime) return false;

        return _state == syncInfo._state;
    }

    @Override
    public int hashCode() {
        // Each 64-bit long is folded into 32 bits by XORing its halves, as Long.hashCode does. For
        // example, 0x100000001 folds to 1 ^ 1 = 0.
        int result = (int) (_syncStamp ^ (_syncStamp >>> 32));
        result = 31 * result + (int) (_syncTime ^ (_syncTime >>> 32));
        // equals compares _state with ==, so two null states are equal. Here null maps to 0 to
        // stay consistent with that.
        result = 31 * result + (_state != null ? _state.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "SyncInfo{" +
                "_syncStamp=" + _syncStamp +
                ", _syncTime=" + _syncTime +
                ", _state=" + _state +
                '}';
    }
}
