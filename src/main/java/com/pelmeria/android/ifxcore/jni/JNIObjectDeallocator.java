package com.pelmeria.android.ifxcore.jni;

/**
 * JNIObjectDeallocator
 *
 * This is the superclass for all kind of deallocation routines that might be used throughout the
 * life cycle of the app.
 * The object deallocated acts completely independent from any Java thread and might be executed
 * by internal processes. Therefore this class is mainly responsible for invalidating stale
 * Java references.
 */
class JNIObjectDeallocator {

    private long _ptr;
    /**
     * Kept only for toString, because by release time the JNIObject is unreachable.
     */
    private String _name;

    /**
     * Creates a new deallocator. The pointer attribute is required to deallocate the object.
     * The pointer only must not be changed when the object itself is still alive. Otherwise this
     * might result in memory leaks.
     * @param object The object that should be deallocated.
     */
    public JNIObjectDeallocator(JNIObject object) {
        // Only the peer and name are copied. Holding the object would keep it reachable through
        // the map, and its phantom reference would never be enqueued.
        _ptr = object.getPeer();
        _name = object.getClass().getName();
    }

    /**
     * Allows updating the pointer.
     * @param ptr The new pointer value.
     */
    public void setPtr(long ptr) {
        _ptr = ptr;
    }

    /**
     * Frees the native representation.
     */
    synchronized void release() {
        // Zero means already released or never set, so a second call does nothing.
        if(_ptr != 0L) {
            releaseObject(_ptr);
            _ptr = 0L;
        }
    }

    @Override
    public String toString() {
        return _name + " -> " + _ptr;
    }

    private static native void releaseObject(long instance);
}
