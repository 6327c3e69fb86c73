package com.pelmeria.android.ifxcore.jni;

import java.util.Map;

/**
 * JNIObject
 *
 * Super class for all JNI representations of core implementations.
 */

public class JNIObject implements AutoCloseable {

    private long _peer;
    private final JNIObjectDeallocator _deallocator;

    /**
     * The only supported constructor for super classes. This way every native object representation must
     * be connected to a native peer instance.
     * @param peer The native peer.
     */
    protected JNIObject(long peer) {
        _peer = peer;
        // A zero peer is not retained, because it has nothing to release.
        if(_peer != 0L) {
            this.retain();
        }
        // The deallocator copies the current peer, so _peer must be set before this line.
        // Zero-peer objects register too.
        _deallocator = CleanupTask.TASK.register(this);
    }

    /**
     * @return Debug information about the current native allocations and memory status.
     */
    public static native Map<String, Integer> allocations();

    /**
     * @return List of objects that have not been released yet.
     */
    public static native String[] unreleasedObjects();

    private static native int checkMemoryNative();
    public static int checkMemory() {
        return checkMemoryNative();
    }

    @Override
    public void close() {
        if(_peer != 0L) {
            this.release();
            // Zeroing the deallocator's pointer stops the cleanup thread from releasing this peer
            // a second time after this manual release.
            _deallocator.setPtr(0L);
            _peer = 0L;
        }
    }

    protected native void release();

    @Override
    public native int hashCode();

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof JNIObject)) return false;

        JNIObject otherObj = (JNIObject) other;
        // The same peer means equal without a native call. Otherwise native code decides.
        boolean equal = (_peer == otherObj._peer);
        if(!equal) {
            return jniEquals(otherObj);
        }
        return true;
    }

    @Override
    public String toString() {
        if(_peer != 0L) {
            return this.description();
        }
        // Returned for objects that never had a peer or were already closed.
        return "peerless";
    }

    protected native String description();
    protected native boolean jniEquals(JNIObject other);

    /**
     * @return The pointer property.
     */
    protected long getPeer() {
        return _peer;
    }

    /**
     * Sets a new peer for this object and releases the old one if it exists.
     * @param peer A native peer.
     * @param retain Whether the new peer should be retained.
     */
    protected synchronized void setPeer(long peer, boolean retain) {
        // The old peer is released before it is replaced.
        if(_peer != 0L) {
            this.release();
        }
        // The deallocator follows the new peer, so that peer is the one released when this object
        // is collected.
        _deallocator.setPtr(peer);
        _peer = peer;
        if(_peer != 0L && retain) {
            this.retain();
        }
    }

    protected native void retain();

}
