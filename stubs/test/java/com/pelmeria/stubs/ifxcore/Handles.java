// Stands in for the native core (libifxcore): its table of native objects.
package com.pelmeria.stubs.ifxcore;

import com.pelmeria.android.ifxcore.jni.JNIObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's "native heap": every proxy gets a unique non-zero peer, and the state of the
 * native object is kept here under that peer. Peers move between Java objects (JNIIdent(JNIIdent),
 * setPeer), so state is looked up by peer, never by Java object. Nothing is freed: retain/release
 * only matter to a real heap.
 */
public final class Handles {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Map<Long, Object> STATES = new ConcurrentHashMap<>();
    private static final Field PEER;

    static {
        try {
            PEER = JNIObject.class.getDeclaredField("_peer");
            PEER.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private Handles() {
    }

    public static long peerOf(Object proxy) {
        try {
            return proxy == null ? 0 : PEER.getLong(proxy);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state of a proxy's native object, or null for a peerless proxy. */
    @SuppressWarnings("unchecked")
    public static <T> T state(Object proxy) {
        long peer = peerOf(proxy);
        return peer == 0 ? null : (T) STATES.get(peer);
    }

    @SuppressWarnings("unchecked")
    public static <T> T stateOf(long peer) {
        return (T) STATES.get(peer);
    }

    public static void replace(Object proxy, Object state) {
        STATES.put(peerOf(proxy), state);
    }

    public static long allocate(Object state) {
        long peer = NEXT.incrementAndGet();
        STATES.put(peer, state);
        return peer;
    }

    /** Creates a Java proxy of type cls around a new native object holding state. */
    public static <T> T proxy(Class<T> cls, Object state) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(allocate(state));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create proxy " + cls.getName(), e);
        }
    }
}
