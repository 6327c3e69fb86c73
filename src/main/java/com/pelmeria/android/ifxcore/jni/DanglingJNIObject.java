package com.pelmeria.android.ifxcore.jni;

/**
 * A JNIObject that is not automatically deleted and taken care of on the native world.
 * This object is abstract because it should not be accessible on the outside world. It can
 * however be used in internal methods.
 */
abstract class DanglingJNIObject extends JNIObject {

    /**
     * Create a JNIObject even if no native peer is assigned.
     */
    @Deprecated
    protected DanglingJNIObject() {
        // A zero peer is not retained, and its deallocator holds 0, so collection releases
        // nothing.
        super(0L);
    }

    /**
     * Create a JNIObject that points to a native object.
     * @param peer The pointer to a native object.
     */
    public DanglingJNIObject(long peer) {
        // A nonzero peer is retained by JNIObject like any other proxy.
        super(peer);
    }
}
