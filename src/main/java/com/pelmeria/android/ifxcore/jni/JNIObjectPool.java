package com.pelmeria.android.ifxcore.jni;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * Keeps a reference to any object set to manage. When the object pool object is closed all objects
 * are closed. This way every native external reference is released.
 * The objects are not deleted however, since the Java VM might contain references to these objects.
 */
public class JNIObjectPool {

    /**
     * Weak references, so the pool never keeps a JNIObject alive by itself.
     */
    private final HashSet<WeakReference<JNIObject>> _proxies;
    private final ReferenceQueue<JNIObject> _referenceQueue;

    /**
     * Creates a new object pool.
     */
    public JNIObjectPool() {
        _proxies = new HashSet<>();
        _referenceQueue = new ReferenceQueue<>();
    }

    /**
     * Registers new objects to be handled.
     * @param objects New JNIObjects that should be closed when the pool is closed.
     */
    public synchronized void add(JNIObject ... objects) {
        // Remove any object that has been deallocated already.
        Reference<? extends JNIObject> ref = _referenceQueue.poll();
        // Drains references whose objects were collected, so the set does not keep dead entries.
        // WeakReference compares by identity, so remove finds the exact entry.
        while(ref != null) {
            _proxies.remove(ref);
            ref = _referenceQueue.poll();
        }

        for(JNIObject obj : objects) {
            _proxies.add(new WeakReference<>(obj, _referenceQueue));
        }
    }

    /**
     * Close all objects known to this object pool.
     */
    public synchronized void closeAll() {
        // Entries stay after closing. Closing an object again does nothing because its peer is
        // already 0.
        for(WeakReference<JNIObject> ref : _proxies) {
            JNIObject obj = ref.get();
            if(obj != null) {
                obj.close();
            }
        }
    }

}
