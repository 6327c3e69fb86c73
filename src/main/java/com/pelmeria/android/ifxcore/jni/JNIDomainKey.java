package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;

import java.util.Collection;

/**
 * JNIDomainKey
 *
 * Uniquely identifies a specific Domain in the domain model. This class is used internally
 * to create queries or subscriptions that are executed on the native level.
 */
@Proxy
public class JNIDomainKey extends JNIObject implements DomainKey {

    /**
     * Cached hash code. Zero means it has not been computed yet, so a key whose real hash is 0
     * recomputes it on every call.
     */
    private int _hashcode;

    /**
     * Create a new JNIDomainKey.
     * @param peer The native representation of this class.
     */
    protected JNIDomainKey(long peer) {
        super(peer);
        _hashcode = 0;
    }

    /**
     * Create a native JNIDomainKey that contains a domain id.
     * @param id The domain id.
     * @return The completely initialized JNIDomainKey.
     */
    public static native JNIDomainKey withId(int id);

    /**
     * Create a native JNIDomainKey.
     * @param id The domain id.
     * @param qualifier The JNIDomainQualifier to apply to this domain.
     * @return The native JNIDomainKey.
     */
    public static native JNIDomainKey withIdAndQualifier(int id, JNIDomainQualifier qualifier);


    /** Create a native JNIDomainKey from any DomainQualifier implementation. */
    public static JNIDomainKey withIdAndQualifier(int id, DomainQualifier qualifier) {
        // The qualifier is converted to a JNIDomainQualifier first, which selects the native
        // overload. A null qualifier stays null.
        return withIdAndQualifier(id, JNIDomainQualifier.withDomainQualifier(qualifier));
    }

    /**
     * Create a JNIDomainKey array for the domains specified
     * @param keys The domain ids.
     * @return An array of JNIDomainKeys
     */
    public static JNIDomainKey[] arrayWithIds(int ... keys) {
        // The result keeps the input's order and length, and an empty input gives an empty array.
        // Each id costs one native call.
        JNIDomainKey[] array = new JNIDomainKey[keys.length];
        int index = 0;
        for(int key : keys) {
            array[index++] = JNIDomainKey.withId(key);
        }
        return array;
    }

    /**
     * Create a JNIDomainKey array for the domains specified
     * @param keys The domain ids.
     * @return An array of JNIDomainKeys
     */
    public static JNIDomainKey[] arrayWithIds(Collection<Integer> keys) {
        JNIDomainKey[] array = new JNIDomainKey[keys.size()];
        int index = 0;
        // Unboxing a null element throws NullPointerException.
        for(int key : keys) {
            array[index++] = JNIDomainKey.withId(key);
        }
        return array;
    }

    /**
     * Create JNIDomainKeys for all the DomainKeys given.
     * @param keys The DomainKeys to reinitialize as JNIDomainKeys.
     * @return The JNIDomainKeys.
     */
    public static JNIDomainKey[] arrayWithKeys(DomainKey ... keys) {
        JNIDomainKey[] array = new JNIDomainKey[keys.length];
        int index = 0;
        for(DomainKey key : keys) {
            array[index++] = JNIDomainKey.withDomainKey(key);
        }
        return array;
    }

    /**
     * Create a new JNIDomainKey for a non-jni implementation.
     * @param key The non-JNI DomainKey.
     * @return A new JNIDomainKey.
     */
    public static JNIDomainKey withDomainKey(DomainKey key) {
        // A key that is already native is returned as is, not copied, so the caller shares the
        // same instance.
        if(key instanceof JNIDomainKey) {
            return (JNIDomainKey) key;
        }

        // A key without a qualifier passes null on, because withDomainQualifier maps null to null.
        return JNIDomainKey.withIdAndQualifier(key.getId(), JNIDomainQualifier.withDomainQualifier(key.getDomainQualifier()));
    }

    @Override
    public native JNIDomainQualifier getDomainQualifier();

    @Override
    public native int getId();

    @Override
    public boolean equals(Object other) {
        // Equality is decided by DomainKey.Companion, not by comparing native peers as
        // JNIObject.equals does.
        return DomainKey.Companion.equals(this, other);
    }

    @Override
    public int hashCode() {
        if(_hashcode == 0) {
            // Computed on first use from id and qualifier, which costs two native calls.
            _hashcode = DomainKey.Companion.calculateHashCode(getId(), getDomainQualifier());
        }
        return _hashcode;
    }

}
