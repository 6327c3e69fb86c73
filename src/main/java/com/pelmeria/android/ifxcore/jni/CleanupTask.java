package com.pelmeria.android.ifxcore.jni;

import android.util.Log;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * CleanupTask
 *
 * A thread that unregisters dealloacated JNIObjects with the native world.
 */

public class CleanupTask implements Runnable {

    /**
     * The single instance. Creating it starts the cleanup thread, so the thread runs once the
     * first JNIObject registers.
     */
    public static final CleanupTask TASK = new CleanupTask();

    private final ReferenceQueue<JNIObject> _references;
    /**
     * Each phantom reference must stay reachable until it is enqueued. This map holds it, together
     * with the deallocator that frees its peer.
     */
    private final Map<Reference<?>, JNIObjectDeallocator> _deallocators;
    private final Thread _cleanupThread;

    /**
     * Create a new task.
     */
    private CleanupTask() {
        _references = new ReferenceQueue<>();
        _deallocators = Collections.synchronizedMap(new HashMap<>());
        _cleanupThread = new Thread(this);
        _cleanupThread.setName("JNICleanup");
        _cleanupThread.start();
    }

    /**
     * Start the task and wait for the queue to fill up.
     */
    @Override
    public void run() {
        try {
            Log.i("IFXCore", "Starting JNI cleanup");
            while(true) {
                // Blocks until the garbage collector enqueues the phantom reference of an
                // unreachable JNIObject.
                Reference<? extends JNIObject> peerRef = _references.remove();
                JNIObjectDeallocator deallocator = _deallocators.remove(peerRef);
                if(deallocator != null) { deallocator.release(); }
            }
        } catch(InterruptedException e) { /* Exit */ }
        catch(Throwable t) {
            Log.e("IFXCore", "JNIDeallocator died because of "+t);
            // Rethrown after logging, so the thread ends and every later register call throws.
            throw t;
        }
    }

    /**
     * Have the object be deallocated.
     * @param ref The object to deallocate.
     * @return A handle object that can be invalidated warning the Java VM that this Java instance
     * has been deallocated manually.
     */
    JNIObjectDeallocator register(JNIObject ref) {
        // Refuses to register once the thread is dead, because nothing would release the peer.
        if(_cleanupThread.isAlive() == false) {
            throw new RuntimeException("JNICleanupTask not running");
        }
        JNIObjectDeallocator deallocator = new JNIObjectDeallocator(ref);
        PhantomReference<JNIObject> phantom = new PhantomReference<>(ref, _references);
        _deallocators.put(phantom, deallocator);
        return deallocator;
    }

}
