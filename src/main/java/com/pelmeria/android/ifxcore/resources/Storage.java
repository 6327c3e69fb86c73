/*
 * Declares the storage operations for resource instances. Each is addressed by an integer resource
 * id and usually an Ident key, optionally narrowed by a variant type and a DomainKey scope.
 * Methods returning AsyncResult hand back a pending result. Those named Synchronously return their
 * result directly and report failure through CoreException. Loads can target one key, an array of
 * keys, every instance in a scope, or a given domain index, and the asynchronous single loads take
 * a ProgressListener.
 */
package com.pelmeria.android.ifxcore.resources;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.LoadResult;
import com.pelmeria.android.ifxcore.resource.ProgressListener;

import java.util.Map;

public interface Storage {
    AsyncResult<Void>       deleteAllInstances(int resourceId);
    void                    deleteAllInstancesSynchronously(int resourceId, boolean requestUndo) throws CoreException;

    AsyncResult<LoadResult> loadInstance(int resourceId, Ident key, String variantType, int compression, ProgressListener listener) throws CoreException;
    Map<Ident,Object>        loadAllInstancesSynchronously(int resourceId, DomainKey scope) throws CoreException;
    Map<Ident,Object>        loadAllInstancesSynchronously(int resourceId, DomainKey scope, String variantType) throws CoreException;
    /**
     * Results come back as a map keyed by Ident, so they are matched to the requested keys by key,
     * not by array position.
     */
    Map<Ident,Object>        loadBulkInstancesSynchronously(int resourceId, Ident[] keys, DomainKey scope) throws CoreException;
    Map<Ident,Object>        loadBulkInstancesSynchronously(int resourceId, Ident[] keys, DomainKey scope, String variantType) throws CoreException;
    Object                   loadInstanceSynchronously(int resourceId, Ident key, String variantType, DomainKey scope) throws CoreException;
    AsyncResult<LoadResult>  loadInstanceFromDomain(int resourceId, Ident key, String variantType, int compression, int domainIndex, ProgressListener listener) throws CoreException;


    void                    storeInstanceSynchronously(int resourceId, Ident key, Object object, String variantType, DomainKey scope) throws CoreException;

    boolean                 moveAllInstancesSynchronously(int fromResourceId, DomainKey fromScope, DomainKey intoScope) throws CoreException;
}
