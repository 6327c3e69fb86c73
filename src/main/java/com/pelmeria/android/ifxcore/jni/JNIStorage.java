/*
 * Maps Storage onto the core's native storage. Asynchronous loads and the asynchronous delete are
 * native methods that return an AsyncResult the core finishes later. The synchronous calls that
 * take a DomainKey scope convert it through toJNI and delegate to private native methods.
 * Overloads without a variantType pass null for it, so each synchronous load has one native entry
 * point.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.LoadResult;
import com.pelmeria.android.ifxcore.resource.ProgressListener;
import com.pelmeria.android.ifxcore.resources.Storage;

import java.util.Map;

/**
 * The core's per-domain storage. A null scope means the domain the resource is registered in.
 */
@Proxy
public class JNIStorage extends JNIObject implements Storage {

    protected JNIStorage(long peer) {
        super(peer);
    }

    /**
     * Carries no result value (Void); completion or failure comes through the returned
     * AsyncResult, and only the synchronous variant takes requestUndo.
     */
    @Override
    public native AsyncResult<Void> deleteAllInstances(int resourceId);

    @Override
    public native void deleteAllInstancesSynchronously(int resourceId, boolean requestUndo) throws CoreException;

    @Override
    public native AsyncResult<LoadResult> loadInstance(int resourceId, Ident key, String variantType, int compression,
                                                       ProgressListener listener) throws CoreException;

    @Override
    public Map<Ident, Object> loadAllInstancesSynchronously(int resourceId, DomainKey scope) throws CoreException {
        // Same as passing a null variantType to the three-argument overload.
        return loadAllInstancesSynchronously(resourceId, scope, null);
    }

    @Override
    public Map<Ident, Object> loadAllInstancesSynchronously(int resourceId, DomainKey scope, String variantType) throws CoreException {
        // Argument order matches the native method; only scope is converted.
        return loadAllInstancesSynchronouslyNative(resourceId, toJNI(scope), variantType);
    }

    @Override
    public Map<Ident, Object> loadBulkInstancesSynchronously(int resourceId, Ident[] keys, DomainKey scope) throws CoreException {
        return loadBulkInstancesSynchronously(resourceId, keys, scope, null);
    }

    @Override
    public Map<Ident, Object> loadBulkInstancesSynchronously(int resourceId, Ident[] keys, DomainKey scope, String variantType)
            throws CoreException {
        // keys go to native code as given; the returned map is built there, keyed by Ident.
        return loadBulkInstancesSynchronouslyNative(resourceId, keys, toJNI(scope), variantType);
    }

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident key, String variantType, DomainKey scope) throws CoreException {
        return loadInstanceSynchronouslyNative(resourceId, key, variantType, toJNI(scope));
    }

    /**
     * Unlike the other scoped loads, this selects the domain by domainIndex, an int, so no
     * DomainKey conversion happens here.
     */
    @Override
    public native AsyncResult<LoadResult> loadInstanceFromDomain(int resourceId, Ident key, String variantType, int compression,
                                                                 int domainIndex, ProgressListener listener) throws CoreException;

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident key, Object object, String variantType, DomainKey scope)
            throws CoreException {
        storeInstanceSynchronouslyNative(resourceId, key, object, variantType, toJNI(scope));
    }

    @Override
    public boolean moveAllInstancesSynchronously(int fromResourceId, DomainKey fromScope, DomainKey intoScope) throws CoreException {
        // Each scope is converted on its own, so either may be null and then means the resource's
        // registered domain.
        return moveAllInstancesSynchronouslyNative(fromResourceId, toJNI(fromScope), toJNI(intoScope));
    }

    /**
     * A null scope stays null, so native code sees it as the registered domain; any other key is
     * wrapped with JNIDomainKey.withDomainKey.
     */
    private static JNIDomainKey toJNI(DomainKey key) {
        return key != null ? JNIDomainKey.withDomainKey(key) : null;
    }

    /**
     * These take JNIDomainKey, so the public methods above are the only path for a plain
     * DomainKey.
     */
    private native Map<Ident, Object> loadAllInstancesSynchronouslyNative(int resourceId, JNIDomainKey scope, String variantType);
    private native Map<Ident, Object> loadBulkInstancesSynchronouslyNative(int resourceId, Ident[] keys, JNIDomainKey scope,
                                                                           String variantType);
    private native Object loadInstanceSynchronouslyNative(int resourceId, Ident key, String variantType, JNIDomainKey scope);
    private native void storeInstanceSynchronouslyNative(int resourceId, Ident key, Object object, String variantType,
                                                         JNIDomainKey scope);
    private native boolean moveAllInstancesSynchronouslyNative(int fromResourceId, JNIDomainKey fromScope, JNIDomainKey intoScope);
}
