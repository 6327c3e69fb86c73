/*
 * Snapshot of a resource's availability and last-modified value. It is built from a raw integer
 * that ResourceAvailability.fromOrdinal turns into the enum, and both values are fixed at
 * construction.
 */
package com.pelmeria.android.ifxcore;

public class ResourceState {

    // Members ///////////////////////////////////////////////////////////////////////////////////////////////

    private ResourceAvailability _availability;
    /**
     * Stored exactly as passed in; no unit conversion is done.
     */
    private long _lastModified;

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    public ResourceState(final int availability, final long lastModified) {
        _availability = ResourceAvailability.fromOrdinal(availability);
        _lastModified = lastModified;
    }

    // Getter ////////////////////////////////////////////////////////////////////////////////////////////////

    public ResourceAvailability getAvailability() {
        return _availability;
    }

    public long getLastModified() {
        return _lastModified;
    }

    // Overrides /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // For debugging only, listing the enum name and the raw lastModified number.
        return "availability=" + _availability + ", lastModified=" + _lastModified;
    }
}
